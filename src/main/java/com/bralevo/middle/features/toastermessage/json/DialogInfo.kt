/*
 * Gson model of one player message: ids, message text and the nested DialogData that carries
 * buttons and the image.
 */
package com.bralevo.middle.features.toastermessage.json

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DialogInfo {
   @SerializedName("_type")
   @Expose
   var type: String? = null

   @SerializedName("dialogId")
   @Expose
   var dialogId: String? = null

   @SerializedName("message")
   @Expose
   var message: String? = null

   @SerializedName("messageId")
   @Expose
   var messageId: String? = null

   /**
    * A null dialogData makes hasImageAndMessage false, because the image url is read through it.
    */
   @SerializedName("dialogData")
   @Expose
   var dialogData: DialogData? = null

   // Always derived from message and image url; the stored value is ignored
   var hasImageAndMessage = false
      get() = message != null && message?.isNotBlank() == true && dialogData?.imageUrl != null && dialogData?.imageUrl?.isNotBlank() == true

}
