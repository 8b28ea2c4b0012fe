/*
 * Holds one cloud client as edited in the UI and passed to the handler: its id, a version string
 * for optimistic locking, client type, client id, secret and owning environment id. Lombok
 * generates the accessors and equality, and a toString that leaves out the client id and secret.
 * Validation annotations require the id and secret and bound their trimmed lengths. clone gives
 * the copy its own client type.
 */
package com.syratec.sat.cloudclient;

import com.syratec.inf.interfaces.CloudClientLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.NotNullId;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.util.StrUtils;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.hibernate.validator.NotNull;

@AutoCoverage
@Data
@EqualsAndHashCode( callSuper=false )
@ToString( of = { "id", "entityVersion", "clientType", "cloudEnvId" } )
public class CloudClientCRUDItem implements  CRUDItem< Long >, Cloneable
{
    private Long id;
    private String entityVersion;
    
    @NotNullId private NamedLongIdValue clientType;
    
    @LengthTrim( min = 1, max = 255, message = "{0} {validator.length}" )
    @NotNull( message = "{0} {validator.notNull}" )
    private String clientId;
    
    @LengthTrim( min = 1, max = 65535, message = "{0} {validator.length}" )
    @NotNull( message = "{0} {validator.notNull}" )
    private String clientSecret;
    
    private Long cloudEnvId;
    
    public CloudClientCRUDItem() 
    {
        // Leaves clientType non-null with a null id and name, so getClientType().getId() on a new
        // item yields null instead of failing.
        clientType = new NamedLongIdValue( null, null );
    }
    
    public CloudClientCRUDItem( CloudClientLocal dbItem ) 
    {
        id = dbItem.getId();
        entityVersion = dbItem.getEntityVersion();
        
        clientType = NamedLongIdValue.create( dbItem.getClientType() );
        clientId = dbItem.getClientId();
        clientSecret = dbItem.getClientSecret();
        // Only the environment's id is kept; the item holds no reference to the environment
        // object.
        cloudEnvId = dbItem.getCloudEnv().getId();
    }

    @Override
    public void trimStringFields() 
    {
        // Only clientId is trimmed; clientSecret keeps any leading and trailing spaces.
        clientId = StrUtils.nullTrimStr( clientId );
    }

    @Override
    public CloudClientCRUDItem clone() 
    {
        try {
            CloudClientCRUDItem copy = ( CloudClientCRUDItem ) super.clone();
            if ( clientType != null ) {
                // super.clone is shallow, so without this the copy would share and change the
                // original's clientType; the String and Long fields are immutable and need no
                // copy.
                copy.clientType = new NamedLongIdValue( clientType.getId(), clientType.getName() );
            }
            return copy;
        }
        catch ( CloneNotSupportedException e ) {
            throw new RuntimeException( e );
        }
    }
}
