/*
 * Backs codec profile CRUD with the EJB handler for Entity.CODEC_PROFILE but refuses writes. Reads
 * go through the base class, while create and update both throw a KnownException carrying one
 * shared message.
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
public class CodecProfileCRUDHandler extends EJBCRUDHandler<CodecProfileLocalHome, CodecProfileLocal, CodecProfileCRUDItem, Long> {
   @VisibleForTesting
   static final String MSG_CODEC_PROFILE_PROHIBITED_OPERATION = "Can't create/update Codec Profile. The operation is prohibited.";

   public CodecProfileCRUDHandler() {
      // Passes the entity kind and CodecProfileCRUDItem::new, the constructor that builds an item
      // from a CodecProfileLocal.
      super(Entity.CODEC_PROFILE, CodecProfileCRUDItem::new);
   }

   @Override
   public CodecProfileCRUDItem prepareNewItem() {
       return new CodecProfileCRUDItem();
   }

   @Override
   protected Long doCreate(CodecProfileCRUDItem item) throws KnownException {
      // Rejects every create before any of the item's data is read.
      throw new KnownException(MSG_CODEC_PROFILE_PROHIBITED_OPERATION);
   }

   @Override
   protected void doUpdate(CodecProfileLocal local, CodecProfileCRUDItem item) throws KnownException {
      // Update is refused the same way, so an existing profile is never changed here.
      throw new KnownException(MSG_CODEC_PROFILE_PROHIBITED_OPERATION);
   }
   
}
