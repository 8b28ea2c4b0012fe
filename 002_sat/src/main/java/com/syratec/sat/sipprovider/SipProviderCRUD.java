/*
 * Backs the SIP provider editing screen. It runs the base CRUD lifecycle for a composite provider
 * item and keeps one child CRUD bean per related collection, plus one for CAVs. The bean is its
 * own listener, so onBegin and onFinalize rebuild those children from the active item or with no
 * item. It also tests the active item's inbound and outbound processing scripts: the open-panel
 * methods clear the old result and validate the script, and the test methods run an AmpProcessor
 * from the supplier, keep the result for the page, and post info, warning or error messages.
 */
package com.syratec.sat.sipprovider;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.NamedIdObjectFactory;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDBeanListener;
import com.syratec.sat.crud.CRUDHandlerFactory;
import com.syratec.sat.seam.IFacesMessages;
import com.syratec.sat.sipprovider.alias.AliasCRUD;
import com.syratec.sat.sipprovider.carriergroup.CarrierGroupCRUD;
import com.syratec.sat.sipprovider.cav.CavCRUD;
import com.syratec.sat.sipprovider.endpoint.SipProviderEndpointCRUD;
import com.syratec.sat.sipprovider.inboundtrunk.InboundTrunkCRUD;
import com.syratec.sat.sipprovider.pattern.PatternCRUD;
import com.syratec.sat.sipprovider.registration.SipRegistrationInMemoryCRUD;
import com.syratec.sat.sipprovider.sipcodemapping.SipCodeMappingCRUD;
import com.syratec.telecom.sipproviders.AmpProcessor;
import com.syratec.telecom.sipproviders.SipProviderUtils;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import javax.script.ScriptException;

import lombok.Getter;

import org.apache.log4j.Level;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("sipProviderCRUD")
@Scope(ScopeType.CONVERSATION)
public class SipProviderCRUD
		extends CRUDBean<SipProviderCompositeCRUDItem, SipProviderSearchItem, SipProviderSearchCriteria, Long>
		implements CRUDBeanListener<SipProviderCompositeCRUDItem> {
	private static final Logger LOG = new Logger(SipProviderCRUD.class);
	/**
	 * The two pattern names are passed to the pattern child beans in initRelationsCRUD.
	 */
	public static final String NAME_SIP_PROVIDER_OUTBOUND_PATTERN = "Outbound Pattern";
	public static final String NAME_SIP_PROVIDER_INBOUND_PATTERN = "Inbound Pattern";
	public static final String NAME_SIP_PROVIDER_SIP_CODE_MAPPING = "SIP Code Mapping";

	private static final UIIds UI_IDS = new UIIds("mpEditSipProvider", "mpCreateSipProvider");
	private static final UIIds UI_IDS_OUTBOUND_PATTERNS = new UIIds("mpEditSipProviderOutboundPattern", "mpNewSipProviderOutboundPattern");
	private static final UIIds UI_IDS_INBOUND_PATTERNS = new UIIds("mpEditSipProviderInboundPattern", "mpNewSipProviderInboundPattern");

	@In
	private IFacesMessages jsfMessages;
	
	private TestScriptValidator testScriptValidator = new TestScriptValidator();
	
	/**
	 * Each test method calls get() on every run rather than keeping a processor.
	 */
	private Supplier<AmpProcessor> ampProcessorFactory = SipProviderUtils::getAmpProcessor;

	@Getter
	private AliasCRUD aliasCRUD;
	@Getter
	private PatternCRUD outboundPatternCRUD;
	@Getter
	private PatternCRUD inboundPatternCRUD;
	@Getter
	private SipRegistrationInMemoryCRUD registrationCRUD;
	@Getter
	private SipCodeMappingCRUD sipCodeMappingCRUD;
	@Getter
	private SipProviderEndpointCRUD endpointCRUD;
	@Getter
	private InboundTrunkCRUD inboundTrunkCRUD;
	@Getter
	private CarrierGroupCRUD outboundCarrierGroupCRUD;
	@Getter
	private CavCRUD cavCRUD;
	
	@Getter
	private String sipMessageText;
	
	/**
	 * Null means there is no inbound result to show. openTestInboundScriptPanel and
	 * testInboundScript reset it to null first.
	 */
	private Map<String, String> inboundScriptResult;
	// Equivalent to Multimap<String, String>, but order of entries is not random and is preserved
	private List<NamedIdObject<String>> outboundScriptResult;
	
	/**
	 * Builds create-mode children at once, so the child getters return beans before a conversation
	 * begins. The id converter uses Long.valueOf, which throws NumberFormatException on
	 * non-numeric text.
	 */
	public SipProviderCRUD() {
		super(new SipProviderSearcher(), new SipProviderSearchCriteria(),
				CRUDHandlerFactory.auditable(SipProviderCompositeCRUDHandler.class), SatPermissionTarget.SIP_PROVIDER,
				UI_IDS);
		
		// In case of edit, should be initialized again on begin
		initRelationsCRUD(null);

		setCrudBeanListener(this);
		setStringToCrudIdConverter(Long::valueOf);
	}
	
	@Override
	public void onBegin(SipProviderCompositeCRUDItem item) {
		initRelationsCRUD(item);
	}
	
	@Override
	public void onFinalize() {
		initRelationsCRUD(null);
	}
	
	/**
	 * Copies the map's entries into a new list on each call. Returns null while there is no
	 * result.
	 */
	public List<Map.Entry<String, String>> getInboundScriptResult() {
		return inboundScriptResult == null ? null : new ArrayList<Map.Entry<String, String>>(inboundScriptResult.entrySet());
	}


	public void setSipMessageText(String sipMessage) {
		this.sipMessageText = sipMessage;
	}
	
	public List<NamedIdObject<String>> getOutboundScriptResult() {
		return outboundScriptResult;
	}
	
	/**
	 * KnownException and RuntimeException are both logged at debug level and shown as an error
	 * message, so neither reaches the caller.
	 */
	private void validateScript(String script, String scriptType) {
		try {
			testScriptValidator.validate(script, scriptType);
		} catch (KnownException e) {
			LOG.debug(e);
			jsfMessages.addError(e);
		} catch (RuntimeException e) {
			LOG.debug(e);
			jsfMessages.addError(e);
		}
	}
	
	public void openTestInboundScriptPanel() {
		// Clearing first keeps the previous run's variables off the reopened panel.
		LOG.entering(Level.INFO, "openTestInboundScriptPanel");
		inboundScriptResult = null;
		validateScript(getActiveItem().getGeneralItem().getInboundProcessingScript(), "Inbound");
	}

	public void testInboundScript() {
		LOG.entering(Level.INFO, "testInboundScript", getActiveItem().getGeneralItem().getInboundProcessingScript(), sipMessageText);
		// Because the reset is inside the try, a failing script leaves the result null rather than
		// the previous map. An empty map gives a warning. Script errors are wrapped with the
		// Inbound label, while other runtime failures are logged at error level and shown as they
		// are.
		try {
			inboundScriptResult = null;
			String script = getActiveItem().getGeneralItem().getInboundProcessingScript();
			inboundScriptResult = ampProcessorFactory.get().doInboundProcessing(script, sipMessageText);
			LOG.info("inboundScriptResult = " + inboundScriptResult);
			if (inboundScriptResult.isEmpty()) {
				jsfMessages.addWarn("Script hasn't produced any variables");
			} else {
				jsfMessages.addInfo("Script is ok.");
			}
		} catch (ScriptException e) {
			LOG.debug(e);
			jsfMessages.addError(new AmpProcessorScriptException("Inbound", e));
		} catch (RuntimeException e){
			LOG.error(e);
			jsfMessages.addError(e);
		}
	}
	
	public void openTestOutboundScriptPanel() {
		LOG.entering(Level.INFO, "openTestOutboundScriptPanel");
		outboundScriptResult = null;
		validateScript(getActiveItem().getGeneralItem().getOutboundProcessingScript(), "Outbound");
	}

	public void testOutboundScript() {
		LOG.entering("testOutboundScript", getActiveItem().getGeneralItem().getOutboundProcessingScript(), cavCRUD.getItems().getOriginal());
		// Unlike the inbound test, the result is reset to an empty list, so a failed run leaves an
		// empty list rather than null. The CAVs from cavCRUD are the script input. Each returned
		// header entry's key and value go to NamedIdObjectFactory. Empty output warns, and errors
		// are handled as in the inbound test but with the Outbound label.
		try {
			
			outboundScriptResult = new ArrayList<>();
			String script = getActiveItem().getGeneralItem().getOutboundProcessingScript();
			Multimap<String, String> sipHeaders = ampProcessorFactory.get().doOutboundProcessing(script, cavCRUD.getCavs());
			outboundScriptResult = NamedIdObjectFactory.create(sipHeaders.entries(), Map.Entry::getKey, Map.Entry::getValue);
			LOG.info("outboundScriptResult = " + outboundScriptResult);
			if (outboundScriptResult.isEmpty()) {
				jsfMessages.addWarn("Script hasn't produced any SIP headers");
			} else {
				jsfMessages.addInfo("Script is ok.");
			}
		} catch (ScriptException e) {
			LOG.debug(e);
			jsfMessages.addError(new AmpProcessorScriptException("Outbound", e));
		} catch (RuntimeException e){
			LOG.error(e);
			jsfMessages.addError(e);
		}
	}

	// for unit tests
	@VisibleForTesting
	@Override
	protected void setEditingItem(SipProviderCompositeCRUDItem editingItem) {
		super.setEditingItem(editingItem);
	}
	/**
	 * Test hooks that set the stored results directly.
	 */
	@VisibleForTesting
	protected void setInboundScriptResult(Map<String, String> inboundScriptResult) {
		this.inboundScriptResult = inboundScriptResult;
	}

	@VisibleForTesting
	protected void setOutboundScriptResult(List<NamedIdObject<String>> outboundScriptResult) {
		this.outboundScriptResult = outboundScriptResult;
	}
	
	/**
	 * Create mode means no item, or an item without an id. The pattern beans get method
	 * references, so they read the item's pattern lists only when they call them, while the other
	 * children get the current collections or null. cavCRUD is always built with no item argument.
	 */
	private void initRelationsCRUD(SipProviderCompositeCRUDItem compositeItem) {
		boolean isCreate = compositeItem == null || compositeItem.getId() == null;
		aliasCRUD = new AliasCRUD(isCreate, compositeItem == null ? null : compositeItem.getAliases());
		outboundPatternCRUD = new PatternCRUD(isCreate,
				compositeItem == null ? null : compositeItem::getOutboundPatterns, UI_IDS_OUTBOUND_PATTERNS,
				NAME_SIP_PROVIDER_OUTBOUND_PATTERN);
		inboundPatternCRUD = new PatternCRUD(isCreate,
				compositeItem == null ? null : compositeItem::getInboundPatterns, UI_IDS_INBOUND_PATTERNS,
				NAME_SIP_PROVIDER_INBOUND_PATTERN);
		registrationCRUD = new SipRegistrationInMemoryCRUD(isCreate,
				compositeItem == null ? null : compositeItem.getRegistrations());
		sipCodeMappingCRUD = new SipCodeMappingCRUD(isCreate,
				compositeItem == null ? null : compositeItem.getSipCodeMappings());
		endpointCRUD = new SipProviderEndpointCRUD(isCreate,
				compositeItem == null ? null : compositeItem.getEndpoints());
		inboundTrunkCRUD = new InboundTrunkCRUD(isCreate,
				compositeItem == null ? null : compositeItem.getInboundTrunks());
		outboundCarrierGroupCRUD = new CarrierGroupCRUD(isCreate,
						compositeItem == null ? null : compositeItem.getOutboundCarrierGroups());
		cavCRUD = new CavCRUD();
	}
}
