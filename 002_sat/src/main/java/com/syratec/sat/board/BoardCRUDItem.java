/*
 * Holds an editable copy of one board configuration record, filled once from a BoardCfgLocal in
 * the constructor and exposed through getters and setters for CRUD handling under a Long key. Host
 * name, boot file, manufacturer, type and the audio-code part are final and read-only; the
 * network, timing, module, flag and comment values can be changed afterwards. The constructor
 * turns the packed flags word into three booleans and turns the manufacturer and type ids into
 * display captions. trimStringFields cleans the editable strings before the item is used.
 */
package com.syratec.sat.board;

import com.syratec.sat.crud.CRUDItemLongKey;
import com.syratec.telecom.interfaces.BoardCfgLocal;
import com.syratec.telecom.interfaces.BoardManufacture;
import com.syratec.telecom.interfaces.BoardType;
import com.syratec.telecom.interfaces.InvalidIdException;
import com.syratec.util.FieldAppender;
import com.syratec.util.FlagsUtil;
import com.syratec.util.StrUtils;

public final class BoardCRUDItem implements CRUDItemLongKey {
    private Long id;
    private String name;
    private final String hostName;
    private final String bootFile;
    private String ip;
    private String subnetAddress;
    private String gateway;
    private int baseUdp;
    private String syslogIp;
    private int initTimeout;
    private int moduleId;
    private final String manufacture;
    private final String type;
    private boolean disabled;
    private boolean forceTpMode;
    private boolean asynchInit;
    private String comments;
    /**
     * Null when the source record has no audio-code configuration; otherwise a BoardAudioCodeItem
     * built from that sub-record in the constructor.
     */
    private final BoardAudioCodeItem audioCode;

    /**
     * Package-private, so only code in this package can build items. Each field is read from the
     * source once here, and the item keeps no reference to boardCfging afterwards.
     */
    BoardCRUDItem(final BoardCfgLocal boardCfging) {
        id = boardCfging.getId();
        name = boardCfging.getName();
        // A board with no host gets a null hostName rather than failing on the missing host.
        hostName = boardCfging.getHost() == null ? null : boardCfging.getHost().getName();
        bootFile = boardCfging.getBootFile();
        ip = boardCfging.getIPAddr();
        subnetAddress = boardCfging.getSubnetAddr();
        gateway = boardCfging.getGatewayAddr();
        baseUdp = boardCfging.getBaseUDP();
        syslogIp = boardCfging.getSysLogIP();
        initTimeout = boardCfging.getInitTimeout();
        comments = boardCfging.getComments();
        moduleId = boardCfging.getModuleId();
        // Both lookups catch an unknown id and return placeholder text, so a bad manufacturer or
        // type id never stops construction.
        manufacture = getManufacture(boardCfging);
        type = getType(boardCfging);
        // flag bits: 0 = disabled, 17 = force TP mode, 16 = asynchronous init
        disabled = FlagsUtil.isSet(boardCfging.getFlags(), 0);
        forceTpMode = FlagsUtil.isSet(boardCfging.getFlags(), 17);
        asynchInit = FlagsUtil.isSet(boardCfging.getFlags(), 16);
        audioCode = boardCfging.getACBoardCfg() == null ? null : new BoardAudioCodeItem(boardCfging.getACBoardCfg());
    }

    @Override
    public void trimStringFields() {
        // Only the six editable string fields are passed through StrUtils.nullTrimStr. The final
        // strings hostName, bootFile, manufacture and type keep the values read in the
        // constructor.
        name = StrUtils.nullTrimStr(name);
        ip = StrUtils.nullTrimStr(ip);
        subnetAddress = StrUtils.nullTrimStr(subnetAddress);
        gateway = StrUtils.nullTrimStr(gateway);
        syslogIp = StrUtils.nullTrimStr(syslogIp);
        comments = StrUtils.nullTrimStr(comments);
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(final Long id) {

        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {

        this.name = name;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(final String ip) {

        this.ip = ip;
    }

    public String getSubnetAddress() {
        return subnetAddress;
    }

    public void setSubnetAddress(final String subnetAddress) {

        this.subnetAddress = subnetAddress;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(final String gateway) {

        this.gateway = gateway;
    }

    public int getBaseUdp() {
        return baseUdp;
    }

    public void setBaseUdp(final int baseUdp) {

        this.baseUdp = baseUdp;
    }

    public String getSyslogIp() {
        return syslogIp;
    }

    public void setSyslogIp(final String syslogIp) {

        this.syslogIp = syslogIp;
    }

    public int getInitTimeout() {
        return initTimeout;
    }

    public void setInitTimeout(final int initTimeout) {

        this.initTimeout = initTimeout;
    }

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(final int moduleId) {

        this.moduleId = moduleId;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(final boolean disabled) {

        this.disabled = disabled;
    }

    public boolean getForceTpMode() {
        return forceTpMode;
    }

    public void setForceTpMode(final boolean forceTpMode) {

        this.forceTpMode = forceTpMode;
    }

    public boolean getAsynchInit() {
        return asynchInit;
    }

    public void setAsynchInit(final boolean asynchInit) {

        this.asynchInit = asynchInit;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(final String comments) {

        this.comments = comments;
    }

    public String getHostName() {
        return hostName;
    }

    public String getBootFile() {
        return bootFile;
    }

    public String getManufacture() {
        return manufacture;
    }

    public String getType() {
        return type;
    }

    public BoardAudioCodeItem getAudioCode() {
        return audioCode;
    }

    @Override
    public String toString() {
        // The text is built entirely by FieldAppender.objectToString from this object.
        return FieldAppender.objectToString(this);
    }

    /**
     * Resolves the numeric manufacturer id to its caption through BoardManufacture. If the id is
     * not recognised, the InvalidIdException is caught and the raw id is put into the text
     * instead; for example, an unknown id 7 gives "Invalid manufacture: 7".
     */
    private static String getManufacture(BoardCfgLocal boardCfging) {
        try {
            return BoardManufacture.getBoardManufactureById(boardCfging.getManuf()).getCaption();
        } catch (InvalidIdException e) {
            return String.format("Invalid manufacture: %1$s", boardCfging.getManuf());
        }
    }

    /**
     * Resolves the type id to its caption through BoardType, in the same way as getManufacture. An
     * unknown id 3 gives "Invalid type: 3" instead of an exception.
     */
    private static String getType(BoardCfgLocal boardCfging) {
        try {
            return BoardType.getBoardTypeById(boardCfging.getType()).getCaption();
        } catch (InvalidIdException e) {
            return String.format("Invalid type: %1$s", boardCfging.getType());
        }
    }
}
