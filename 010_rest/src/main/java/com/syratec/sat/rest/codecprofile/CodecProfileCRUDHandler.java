/*
 * Lets the generic EJB CRUD layer handle codec profiles without allowing writes. The constructor
 * registers Entity.CODEC_PROFILE and the item constructor, and prepareNewItem hands back an empty
 * CodecProfileRestItem. Both doCreate and doUpdate throw KnownException with one fixed message, so
 * any create or update that reaches this handler fails before touching the EJB.
 */
package com.syratec.sat.rest.codecprofile;

import com.syratec.inf.interfaces.CodecProfileLocal;
import com.syratec.inf.interfaces.CodecProfileLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.Entity;
import com.syratec.sat.crud.EJBCRUDHandler;
import com.google.common.annotations.VisibleForTesting;

import org.jboss.seam.annotations.Name;

@Name("codecProfileCRUDHandler")
public class CodecProfileCRUDHandler extends EJBCRUDHandler<CodecProfileLocalHome, CodecProfileLocal, CodecProfileRestItem, Long> {

    @VisibleForTesting
    static final String MSG_CODEC_PROFILE_PROHIBITED_OPERATION = "Can't create/update Codec Profile. The operation is prohibited.";

    public CodecProfileCRUDHandler() {
        super(Entity.CODEC_PROFILE, CodecProfileRestItem::new);
    }

    @Override
    public CodecProfileRestItem prepareNewItem() {
        return new CodecProfileRestItem();
    }

    @Override
    protected Long doCreate(CodecProfileRestItem cpItem) throws KnownException {
        // Create and update throw the same constant message, so callers cannot tell from the error
        // text which of the two was attempted.
        throw new KnownException(MSG_CODEC_PROFILE_PROHIBITED_OPERATION);
    }

    @Override
    protected void doUpdate(CodecProfileLocal cpLocal, CodecProfileRestItem cpItem) throws KnownException {
        throw new KnownException(MSG_CODEC_PROFILE_PROHIBITED_OPERATION);
    }
}
