/*
 * Backs the host administration screen as a conversation-scoped bean. It searches hosts, edits
 * composite host items, offers lists of assignable NASes, register groups, SUM hosts and media
 * hosts, converts select values, takes audio file uploads and runs server actions. Searching and
 * saving go through the base CRUD bean with HostSearcher, a transactional composite handler and
 * server-permission rules. The @Create hook builds the action list and selects its first entry.
 * The UI then sets hostAction and calls performHostAction, which checks permission and the host's
 * data center, runs the action and writes an operation-log entry whether it succeeds or fails.
 */
package com.syratec.sat.host;

import com.syratec.datamodel.Transaction;
import com.syratec.helper.SupplierEx;
import com.syratec.inf.HostRole;
import com.syratec.inf.interfaces.DataCenterLocal;
import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.interfaces.HostLocalHome;
import com.syratec.inf.interfaces.HostRoleLocal;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.NASLocal;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedObjectComparator;
import com.syratec.inf.interfaces.ProviderLocal;
import com.syratec.inf.interfaces.RegisterGroupLocalHome;
import com.syratec.inf.web.SatPermissionAction;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.logging.ModuleAction;
import com.syratec.logging.ResultStatus;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.DBItems;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.EJBFinders;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.Info;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.UnauthorizedAccessException;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDBeanLongKey;
import com.syratec.sat.crud.CRUDHandlerFactory;
import com.syratec.sat.crud.PermissionsBuilder;
import com.syratec.sat.seam.AudioFileUploader;
import com.syratec.sat.seam.EntityConverter;
import com.syratec.sat.seam.IFacesMessages;
import com.syratec.sat.seam.IdObjectConverter;
import com.syratec.sat.seam.LoggedInUser;
import com.syratec.sat.seam.SeamUtils;
import com.syratec.sat.search.QLSearcherLongKey;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

import org.apache.log4j.Level;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("hostCRUD")
@Scope(ScopeType.CONVERSATION)
public class HostCRUD extends CRUDBeanLongKey<HostCompositeCRUDItem, HostSearchItem, HostSearchCriteria>
{
  private static final String MSG_CANT_RUN_HOST_ACT_DUE_HOST_HAS_NO_PROVIDER =
    "Can't perform \"%1$s\" action because can't define if host belongs to local data cetners (host has undefined provider).";
  private static final String MSG_CANT_RUN_HOST_ACT_DUE_NOT_LOCAL_DC =
    "Can't perform \"%1$s\" action because host's data center \"%2$s\" doesn't belongs to local data centers %3$s.";
  private static final String MSG_ACTION_ON_HOST_IS_PERFORMED =
    "Action \"%1$s\" on host \"%2$s\" has been successfully performed.";
  private static final Logger LOG = new Logger(HostCRUD.class);
  
  private static final CRUDBean.UIIds UI_IDS = new CRUDBean.UIIds("mpEditHost", "mpNewHost");
  private final static Converter hostRoleConverter = new HostRoleConverter();
  private static final Converter registerGroupConverter = new RegisterGroupConverter();
  private static final Converter NAS_CONVERTER = new EntityConverter<>(Entity.NAS, NASLocal::getName);
  private static final Converter HOST_CONVERTER = new EntityConverter<>(Entity.SERVER, HostLocal::getName);
  
  /**
   * Filled by init; the selected hostAction is one of these, or an equal instance produced by the
   * converter.
   */
  private List<HostAction> hostActions;
  private final static Converter hostActionConverter = new HostActionConverter();
  
  private final AudioFileUploader.Callback audioFileUploaderCallback = new AudioFileUploaderCallback();
  private HostAction hostAction;
  /**
   * Default supplier. init calls it once per bean creation, and it must return at least one action
   * because init takes element 0.
   */
  private Supplier<List<HostAction>> hostActionsFactory = HostActionsFactory::create;
  
  @In
  private TransactionManager transactionManager;
  @In
  private IFacesMessages jsfMessages;
  @In
  private Info info;
  @In
  private DBItems dbItems;
  @In
  private LoggedInUser loggedInUser;
  @In
  private HostLocalHome hostHome;
  @In
  private RegisterGroupLocalHome registerGroupHome;
  /**
   * Host lookups in performHostAction go through this entity rather than hostHome.
   */
  private IEntity<HostLocalHome, HostLocal, Long> hostEntity = Entity.SERVER;
  private IOperationLogger operationLogger = SeamUtils::logOperation;
  
  public HostCRUD()
  {
    super(
      new HostSearcher(),
      new HostSearchCriteria(),
      CRUDHandlerFactory.transactionable(HostCompositeCRUDHandler.class),
      new PermissionsBuilder<HostCompositeCRUDItem>()
        .softwareVersion(HostCompositeCRUDItem::getSoftwareVersion)
        .target(SatPermissionTarget.SERVER)
        .build(),
      UI_IDS,
      HostLocal.class);
  }
  
  @Override
  @Create
  public void createBean()
  {
    super.createBean();
    init();
  }
  
  @VisibleForTesting
  void init()
  {
    hostActions = hostActionsFactory.get();
    // With the default factory this selects the start action, since it is created first.
    hostAction = hostActions.get(0);
  }
  
  public void performHostAction(final HostGeneralCRUDItem host)
  {
    LOG.entering("performHostAction", host, hostAction);
    ResultStatus resultStatus;
    String message;
    try
    {
      // Every check below throws, so a refused action lands in the catch block and is still logged
      // with FAILURE.
      if (!loggedInUser.hasPermission(SatPermissionTarget.SERVER, SatPermissionAction.MANAGE))
        throw new UnauthorizedAccessException();
      //host may belong only to local data centers
      final ProviderLocal provider = hostEntity.find(host.getId()).getProvider();
      // Without a provider there is no data center to compare, so the action is refused.
      if (provider == null) 
        throw KnownException.createFmt(MSG_CANT_RUN_HOST_ACT_DUE_HOST_HAS_NO_PROVIDER, hostAction.getName());
      final DataCenterLocal dataCenter = provider.getDataCenter();
      // Only hosts whose data center id is in the local set may be acted on; the error message
      // lists the local data centers.
      if (!info.getLocalDataCentersIds().contains(dataCenter.getId()))
      {
        throw KnownException.createFmt(MSG_CANT_RUN_HOST_ACT_DUE_NOT_LOCAL_DC, hostAction.getName(), dataCenter.getName(), info.getLocalDataCentersList());
      }
      // The host name is passed as the server name, which is what the remote call targets.
      hostAction.perform(host.getName());
      resultStatus = ResultStatus.SUCCESS;
      message = String.format(MSG_ACTION_ON_HOST_IS_PERFORMED, hostAction.getName(), host.getName());
      jsfMessages.addInfo(message);
    }
    catch (Exception e)
    {
      resultStatus = ResultStatus.FAILURE;
      LOG.error(e);
      // Falls back to the exception class name, so an exception without a message still gives the
      // log entry some text.
      message = e.getMessage() == null ? e.getClass().getName() : e.getMessage();
      jsfMessages.addError(e);
    }
    // Runs after both the success path and the failure path. It records the module action, the
    // outcome, the message, the host name as module name, null attributes and the action's extra
    // info, such as the broadcast text.
    operationLogger.logOperation(hostAction.getModuleAction(), resultStatus, message, host.getName(), null, hostAction.getActionSpecificLogInfo());
    LOG.exiting(Level.INFO, "performHostAction", message);
  }
  
  public String getDomainHostRoles()
  {
    // Joins the domain-host role ids with commas and no spaces: ids 2 and 7 give "2,7", and an
    // empty set gives "".
    final StringBuilder sb = new StringBuilder();
    for (final Long roleId : HostRole.DOMAIN_HOST_ROLES)
    {
      if (sb.length() > 0) 
        sb.append(",");
      sb.append(roleId);
    }
    return sb.toString();
  }
  
  /**
   * Returns the candidates from localsSupplier, mapped by itemFactory, whose ids are not among
   * usedItems.
   */
  private <TItem extends NamedIdObject<Long>, TLocal> List<TItem> getUnusedItems(
    final Collection<TItem> usedItems, 
    final Function<TLocal, TItem> itemFactory, 
    final SupplierEx<Collection<TLocal>, FinderException> localsSupplier)
  {
    // Runs in a joinable transaction. If the supplier or the mapping throws, try-with-resources
    // closes t without reaching commit.
    try (final Transaction t = transactionManager.beginJoinableTransaction())
    {
      // Example: used ids {1,3} and candidates 1, 2, 3 and 4 leave 2 and 4, ordered by name rather
      // than by id.
      final Set<Long> usedItemsIds = usedItems.stream().map(IdObject::getId).collect(Collectors.toSet());
      final List<TItem> unusedItems = localsSupplier.get().stream()
        .map(itemFactory)
        .filter(item -> !usedItemsIds.contains(item.getId()))
        .sorted(NamedObjectComparator.getInstance())
        .collect(Collectors.toList());
      t.commit();
      return unusedItems;
    }
    catch (FinderException e)
    {
      // A FinderException from the supplier is rethrown unchecked, so the UI getters declare no
      // checked exception.
      throw new EJBException(e);
    }
  }
  
  public Collection<NamedIdObject<Long>> getAvailableNases()
  {
    // The NAS items from dbItems already have the item type, so the mapping is the identity.
    return getUnusedItems(
      ((HostCompositeCRUDItem)getActiveItem()).getNases(), 
      item -> item, 
      dbItems::getNases);
  }
  
  public void setAvailableNases(final Collection<NamedIdObject<Long>> nases)
  {
  }
  
  public Collection<RegisterGroupItem> getAvailableRegisterGroups()
  {
    // RegisterGroupItem::new wraps each local; the candidates are the register groups located for
    // SAT server assignment.
    return getUnusedItems(
      ((HostCompositeCRUDItem)getActiveItem()).getRegisterGroups(), 
      RegisterGroupItem::new, 
      () -> registerGroupHome.locateAllForSATServerAssignment());
  }
  
  public void setAvailableRegisterGroups(final Collection<RegisterGroupItem> groups)
  {
  }
  
  public Collection<NamedIdObject<Long>> getAvailableSumHosts()
  {
    // SUM and media candidates are the hosts found by role primary key, reduced to id-and-name
    // objects.
    return getUnusedItems(
      ((HostCompositeCRUDItem)getActiveItem()).getSumHosts(), 
      local -> NamedIdObject.Factory.create(local.getId(), local.getName()), 
      () -> hostHome.findByRoleId(HostRole.SUM.getDbPK()));
  }
  
  public void setAvailableSumHosts(final Collection<NamedIdObject<Long>> hosts)
  {
  }
  
  public Collection<NamedIdObject<Long>> getAvailableMediaHosts()
  {
    return getUnusedItems(
      ((HostCompositeCRUDItem)getActiveItem()).getMediaHosts(), 
      local -> NamedIdObject.Factory.create(local.getId(), local.getName()), 
      () -> hostHome.findByRoleId(HostRole.MEDIA.getDbPK()));
  }
  
  public void setAvailableMediaHosts(final Collection<NamedIdObject<Long>> hosts)
  {
  }
  
  public List<HostAction> getHostActions()
  {
    return hostActions;
  }
  
  public Converter getHostRoleConverter()
  {
    return hostRoleConverter;
  }
  
  public Converter getRegisterGroupConverter()
  {
    return registerGroupConverter;
  }
  
  public Converter getNasConverter()
  {
    return NAS_CONVERTER;
  }
  
  public Converter getHostConverter()
  {
    return HOST_CONVERTER;
  }
  
  public Converter getHostActionConverter()
  {
    return hostActionConverter;
  }

  public AudioFileUploader.Callback getAudioFileUploaderCallback()
  {
    return audioFileUploaderCallback;
  }
  
  public HostAction getHostAction()
  {
    return hostAction;
  }
  
  public void setHostAction(final HostAction hostAction)
  {
    this.hostAction = hostAction;
  }
  
  private static final class HostActionConverter implements Converter, Serializable
  {
    @Override
    public Object getAsObject(FacesContext ctx, UIComponent component,
      String value)
    {
      // ModuleAction.valueOf throws IllegalArgumentException for a string that names no constant;
      // a known name with no matching action yields null.
      final ModuleAction moduleAction = ModuleAction.valueOf(value);
      // Builds a new action list on every conversion, so the returned instance is new. Equality by
      // class and ModuleAction lets it match the entry in hostActions.
      return 
        HostActionsFactory.create().stream().filter((a) -> moduleAction == a.getModuleAction()).findAny().orElse(null);
    }

    @Override
    public String getAsString(FacesContext ctx, UIComponent component,
      Object value)
    {
      // Uses the enum constant name as the string form, which getAsObject reverses.
      return ((HostAction) value).getModuleAction().name();
    }
  }
  
  private static final class HostSearcher extends QLSearcherLongKey<HostLocalHome, HostLocal, HostSearchItem, HostSearchCriteria>
  {
    public HostSearcher()
    {
      // Alias "h" is the one that every condition in createQL refers to.
      super(Entity.SERVER, "h", "h.name", HostSearchItem::new);
    }
    
    @Override
    public QLCondition createQL(final HostSearchCriteria searchCriteria)
    {
      final QLBuilder ql = new QLBuilder();
      ql.addEqualsCondition("h.id", searchCriteria.getId());
      ql.addCaseInsensitiveLikeCondition("h.name", searchCriteria.getName());
      ql.addCaseInsensitiveLikeCondition("h.comments", searchCriteria.getComments());
      ql.addEqualsCondition("h.provider.id", searchCriteria.getProviderId());
      ql.addEqualsCondition("h.provider.dataCenter.id", searchCriteria.getDataCenterId());
      // The role filter joins the host's roles collection as hr and matches the role id.
      ql.addEqualsCondition("IN (h.roles) AS hr", "hr.id", searchCriteria.getRoleId());
      return ql.getQLCondition();
    }
  }
  
  private static final class HostRoleConverter extends IdObjectConverter<NamedIdObject<Long>>
  {
    @Override
    protected NamedIdObject<Long> getAsObject(long objectId)
    {
      try
      {
        final HostRoleLocal roleLocal = EJBFinders.findHostRoleById(objectId);
        return NamedIdObject.Factory.create(roleLocal.getId(), roleLocal.getName());
      }
      catch (DBObjectNotFoundException e)
      {
        // A role that can't be found still converts: it keeps its id and gets the name "?" instead
        // of failing the form.
        return NamedIdObject.Factory.create(objectId, "?");
      }
    }
  }
  
  private static final class RegisterGroupConverter extends IdObjectConverter<RegisterGroupItem>
  {
    @Override
    protected RegisterGroupItem getAsObject(long objectId)
    {
      try
      {
        return new RegisterGroupItem(EJBFinders.findRegisterGroupById(objectId));
      }
      catch (DBObjectNotFoundException e)
      {
        // Same fallback for register groups: the id is kept, the name is "?" and the other fields
        // are null.
        return new RegisterGroupItem(objectId, "?", null, null);
      }
    }
  }
  
  /**
   * Non-static, so it can reach the bean's active item when the uploader stores file names.
   */
  final class AudioFileUploaderCallback implements AudioFileUploader.Callback, Serializable
  {
    @Override
    public boolean getIsLoggedInUserAuthorized()
    {
      // Uploads are allowed only for users with the SystemAdmin role, which is separate from the
      // server manage permission that performHostAction checks.
      return SeamUtils.getLoggedInUser().hasRole("SystemAdmin");
    }
    
    @Override
    public String getHostName()
    {
      return getActiveItem().getGeneralItem().getName();
    }
    
    @Override
    public Long getDomainId()
    {
      // Always returns null, so host uploads supply no domain id.
      return null;
    }

    @Override
    public void setFileName(String fileName, AudioFileUploader.AudioFileKind audioFileKind)
    {
      // Hold music and backup music names go to the active host's general item; any other kind
      // throws IllegalArgumentException.
      switch (audioFileKind)
      {
        case CORE_HOST_HOLD_MUSIC:
          getActiveItem().getGeneralItem().setHoldMusicFileName(fileName);
          break;
        case CORE_HOST_BACKUP_MUSIC:
          getActiveItem().getGeneralItem().setBackupMusicFileName(fileName);
          break;
        default:
          throw new IllegalArgumentException("unexpected fileKind argument: " + audioFileKind);
      }
    }
  }
  
  /**
   * Matches the parameter list of SeamUtils.logOperation, so that method reference can fill
   * operationLogger.
   */
  interface IOperationLogger
  {
    void logOperation(final ModuleAction module, final ResultStatus status, 
      final String message, final String moduleName, final String attributes, final String paramsLog);
  }
}
