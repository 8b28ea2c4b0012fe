/*
 * Holds a flattened, serializable snapshot of one board configuration for search results. The
 * constructor reads a BoardCfgLocal once: it copies the id, name, IP address and comments,
 * resolves the manufacturer and type ids into captions, and follows two levels of nullable
 * references to get host data. After construction the item keeps no link to its source, so later
 * configuration changes show up only in a newly built item. Setters overwrite single fields, and
 * the package-private no-argument constructor leaves every field null.
 */
package com.syratec.sat.board;

import com.syratec.inf.interfaces.DomainHostLocal;
import com.syratec.inf.interfaces.HostLocal;
import com.syratec.sat.LongIdObject;
import com.syratec.telecom.interfaces.BoardCfgLocal;
import com.syratec.telecom.interfaces.BoardManufacture;
import com.syratec.telecom.interfaces.BoardType;
import com.syratec.telecom.interfaces.InvalidIdException;
import com.syratec.util.FieldAppender;

import java.io.Serializable;

public final class BoardSearchItem
implements LongIdObject, Serializable
{
    private Long id;

    private String name;

    private String ip;

    private Integer boardManufactureId;

    private String boardManufactureName;

    private Integer boardTypeId;

    private String boardTypeName;

    private Long telephonyHostId;

    private String telephonyHostName;

    /**
     * Id of the host itself, not of its domain host; telephonyHostId comes from the domain host
     * instead, as the constructor shows.
     */
    private Long telephonyHostHostId;

    private String comments;


    /**
     * Leaves all fields null; callers fill them through the setters.
     */
    BoardSearchItem() {
    }

    BoardSearchItem(BoardCfgLocal item) {
        this.id = item.getId();
        this.name = item.getName();
        this.ip = item.getIPAddr();
        this.comments = item.getComments();

        // The raw id is kept even when it cannot be resolved, so the number stays available next
        // to the fallback caption.
        this.boardManufactureId = item.getManuf();
        try {
            this.boardManufactureName = BoardManufacture.getBoardManufactureById(this.boardManufactureId)
                    .getCaption();
        } catch (InvalidIdException e) {
            // An unknown id does not abort construction; the name becomes a readable marker
            // instead, so id 7 gives "Invalid manuf: 7".
            this.boardManufactureName = String.format("Invalid manuf: %1$s", this.boardManufactureId);
        }

        this.boardTypeId = item.getType();
        try {
            this.boardTypeName = BoardType.getBoardTypeById(this.boardTypeId).getCaption();
        } catch (InvalidIdException e) {
            // Same fallback as for the manufacturer: an unresolvable type id 3 yields "Invalid
            // type: 3".
            this.boardTypeName = String.format("Invalid type: %1$s", this.boardTypeId);
        }

        final HostLocal host = item.getHost();
        // Each hop is null-checked. With no host, all three host fields stay null. With a host but
        // no domain host, only telephonyHostId is null while the name and host id are still set.
        final DomainHostLocal telephonyHost = (host == null) ? null : host.getDomainHost();
        this.telephonyHostId = (telephonyHost == null) ? null : telephonyHost.getId();
        // The name is taken from the host, not from the domain host whose id fills
        // telephonyHostId.
        this.telephonyHostName = (host == null) ? null : host.getName();
        this.telephonyHostHostId = (host == null) ? null : host.getId();
    }

    @Override
    public Long getId() {
        return id;
    }
    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }

    public String getIp() {
        return ip;
    }
    public void setIp(String ip) {
        this.ip = ip;
    }

    public Integer getBoardManufactureId() {
        return boardManufactureId;
    }
    public void setBoardManufactureId(Integer boardManufactureId) {
        this.boardManufactureId = boardManufactureId;
    }

    public String getBoardManufactureName() {
        return boardManufactureName;
    }
    public void setBoardManufactureName(String boardManufactureName) {
        this.boardManufactureName = boardManufactureName;
    }

    public Integer getBoardTypeId() {
        return boardTypeId;
    }
    public void setBoardTypeId(Integer boardTypeId) {
        this.boardTypeId = boardTypeId;
    }

    public String getBoardTypeName() {
        return boardTypeName;
    }
    public void setBoardTypeName(String boardTypeName) {
        this.boardTypeName = boardTypeName;
    }

    public Long getTelephonyHostId() {
        return telephonyHostId;
    }
    public void setTelephonyHostId(Long telephonyHostId) {
        this.telephonyHostId = telephonyHostId;
    }

    public String getTelephonyHostName() {
        return telephonyHostName;
    }
    public void setTelephonyHostName(String telephonyHostName) {
        this.telephonyHostName = telephonyHostName;
    }

    public Long getTelephonyHostHostId() {
        return telephonyHostHostId;
    }
    public void setTelephonyHostHostId(Long telephonyHostHostId) {
        this.telephonyHostHostId = telephonyHostHostId;
    }

    public String getComments() {
        return comments;
    }
    public void setComments(String comments) {
        this.comments = comments;
    }


    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }

}
