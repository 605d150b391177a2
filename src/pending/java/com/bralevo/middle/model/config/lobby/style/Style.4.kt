package com.bralevo.middle.model.config.lobby.style

import com.google.gson.annotations.SerializedName
import com.bralevo.unified.utils.Logger

// Each property reads its own value and, when that is unset, falls back to the parent style.
open class Style {

    @SerializedName("boolean:text_all_caps")
    var isTextAllCaps: Boolean? = null
        get() {
            // A value set on this style, either by Gson or directly, takes precedence over
            // anything inherited.
            if (field != null) return field
            
            // The lookup key is the Kotlin property name, not the serialized name. Renaming this
            // property changes what is looked up on the parent style.
            var ret: Any? = getParentStyleValue(getParentStyle(), ::isTextAllCaps.name)
            if (ret == null) {
                try {
                    // Boolean::class.qualifiedName is always "kotlin.Boolean", so this branch
                    // always yields false. An unset flag with no parent value therefore reads as
                    // false, never null.
                    ret = when (Boolean::class.qualifiedName) {
                        "kotlin.Boolean" -> false
                        "kotlin.Int" -> 0
                        else -> field
                    }
                } catch (e: Exception) {
                    // The catch only logs and falls back to the field, which is null at this
                    // point.
                    Logger.e(e.message)
                    ret = field
                }
            }
            // Whatever getParentStyleValue returns is cast to Boolean?, so a parent value of
            // another type fails this cast here.
            return ret as Boolean?
        }

    @SerializedName("color:text")
    var textColor: String? = null
        get() {
            if (field != null) return field
            
            // The property name, not the "color:text" key, is what is passed to the parent lookup.
            var ret: Any? = getParentStyleValue(getParentStyle(), ::textColor.name)
            if (ret == null) {
                try {
                    // String::class.qualifiedName matches neither branch, so this takes the else
                    // branch and returns the field. Since the field was checked to be null above,
                    // an unset color with no parent value reads as null.
                    ret = when (String::class.qualifiedName) {
                        "kotlin.Boolean" -> false
                        "kotlin.Int" -> 0
                        else -> field
                    }
                } catch (e: Exception) {
                    Logger.e(e.message)
                    ret = field
                }
            }
            // A parent value that is not a String fails this cast.
            return ret as String?
        }

    @SerializedName("color:thumb_selected_android")
    var switchBackgroundColor: String? = null
        get() {
            if (field != null) return field
            
            // The lookup uses the property name, so it only lines up with a parent's
            // switchBackgroundColor, not with "color:thumb_selected_android".
            var ret: Any? = getParentStyleValue(getParentStyle(), ::switchBackgroundColor.name)
            if (ret == null) {
                try {
                    ret = when (String::class.qualifiedName) {
                        "kotlin.Boolean" -> false
                        "kotlin.Int" -> 0
                        else -> field
                    }
                } catch (e: Exception) {
                    Logger.e(e.message)
                    ret = field
                }
            }
            return ret as String?
        }

    @SerializedName("color:tint_unselected")
    var switchColor: String? = null
        get() {
            if (field != null) return field
            
            // The lookup uses the property name switchColor, not the "color:tint_unselected" key.
            var ret: Any? = getParentStyleValue(getParentStyle(), ::switchColor.name)
            if (ret == null) {
                try {
                    ret = when (String::class.qualifiedName) {
                        "kotlin.Boolean" -> false
                        "kotlin.Int" -> 0
                        else -> field
                    }
                } catch (e: Exception) {
                    Logger.e(e.message)
                    ret = field
                }
            }
            return ret as String?
        }

    @SerializedName("color:tint_selected")
    var switchColorTint: String? = null
        get() {
            if (field != null) return field
            
            // The lookup uses the property name switchColorTint, not the "color:tint_selected"
            // key.
            var ret: Any? = getParentStyleValue(getParentStyle(), ::switchColorTint.name)
            if (ret == null) {
                try {
                    ret = when (String::class.qualifiedName) {
                        "kotlin.Boolean" -> false
                        "kotlin.Int" -> 0
                        else -> field
                    }
                } catch (e: Exception) {
                    Logger.e(e.message)
                    ret = field
                }
            }
            return ret as String?
        }

    @SerializedName("color:thumb")
    var seekBarThumbColor: String? = null
        get() {
            if (field != null) return field
            
            // The lookup uses the property name seekBarThumbColor, not the "color:thumb" key.
            var ret: Any? = getParentStyleValue(getParentStyle(), ::seekBarThumbColor.name)
            if (ret == null) {
                try {
                    ret = when (String::class.qualifiedName) {
                        "kotlin.Boolean" -> false
                        "kotlin.Int" -> 0
                        else -> field
                    }
                } catch (e: Exception) {
                    Logger.e(e.message)
                    ret = field
                }
            }
            return ret as String?
        }

    @SerializedName("color:thumb_disabled")
    var seekBarThumbDisabledColor: String? = null
        get() {
            if (field != null) return field
            
            // The lookup uses the property name seekBarThumbDisabledColor, not the
            // "color:thumb_disabled" key.
            var ret: Any? = getParentStyleValue(getParentStyle(), ::seekBarThumbDisabledColor.name)
            if (ret == null) {
                try {
                    ret = when (String::class.qualifiedName) {
                        "kotlin.Boolean" -> false
                        "kotlin.Int" -> 0
                        else -> field
                    }
                } catch (e: Exception) {
                    Logger.e(e.message)
                    ret = field
                }
            }
            return ret as String?
        }

    @SerializedName("color:seekbar_progress")
    var seekBarProgressColor: String? = null
        get() {
            if (field != null) return field
            
            // The lookup uses the property name seekBarProgressColor, not the
            // "color:seekbar_progress" key.
            var ret: Any? = getParentStyleValue(getParentStyle(), ::seekBarProgressColor.name)
            if (ret == null) {
                try {
                    ret = when (String::class.qualifiedName) {
                        "kotlin.Boolean" -> false
                        "kotlin.Int" -> 0
                        else -> field
                    }
                } catch (e: Exception) {
                    Logger.e(e.message)
                    ret = field
                }
            }
            return ret as String?
        }

    @SerializedName("color:text_hint")
    var textFieldHintColor: String? = null
        get() {
            if (field != null) return field
            
            // The lookup uses the property name textFieldHintColor, not the "color:text_hint" key.
            var ret: Any? = getParentStyleValue(getParentStyle(), ::textFieldHintColor.name)
            if (ret == null) {
                try {
                    ret = when (String::class.qualifiedName) {
                        "kotlin.Boolean" -> false
                        "kotlin.Int" -> 0
                        else -> field
                    }
                } catch (e: Exception) {
                    Logger.e(e.message)
                    ret = field
                }
            }
            return ret as String?
        }

    @SerializedName("boolean:secured")
    var isTextFieldSecured: Boolean? = null
        get() {
            if (field != null) return field
            
            var ret: Any? = getParentStyleValue(getParentStyle(), ::isTextFieldSecured.name)
            if (ret == null) {
                try {
                    // This behaves the same as isTextAllCaps: with no own or parent value it
                    // returns false, never null.
                    ret = when (Boolean::class.qualifiedName) {
                        "kotlin.Boolean" -> false
                        "kotlin.Int" -> 0
                        else -> field
                    }
                } catch (e: Exception) {
                    Logger.e(e.message)
                    ret = field
                }
            }
            return ret as Boolean?
        }

    @SerializedName("string:text_input_type")
    var textFieldInputType: String? = null
        get() {
            if (field != null) return field
            
            var ret: Any? = getParentStyleValue(getParentStyle(), ::textFieldInputType.name)
            if (ret == null) {
                try {
                    // The string branch falls through to the field, so an unset input type with no
                    // parent value stays null.
                    ret = when (String::class.qualifiedName) {
                        "kotlin.Boolean" -> false
                        "kotlin.Int" -> 0
                        else -> field
                    }
                } catch (e: Exception) {
                    Logger.e(e.message)
                    ret = field
                }
            }
            return ret as String?
        }

    @SerializedName("string:image_left")
    var textFieldImageLeft: String? = null
        get() {
            if (field != null) return field
            
            // The lookup uses the property name textFieldImageLeft, not the "string:image_left"
            // key.
            var ret: Any? = getParentStyleValue(getParentStyle(), ::textFieldImageLeft.name)
            if (ret == null) {
                try {
                    ret = when (String::class.qualifiedName) {
                        "kotlin.Boolean" -> false
                        "kotlin.Int" -> 0
                        else -> field
                    }
                } catch (e: Exception) {
                    Logger.e(e.message)
                    ret = field
                }
            }
            return ret as String?
        }

    @SerializedName("string:image_right")
    var textFieldImageRight: String? = null
        get() {
            if (field != null) return field
            
            // The lookup uses the property name textFieldImageRight, not the "string:image_right"
            // key.
            var ret: Any? = getParentStyleValue(getParentStyle(), ::textFieldImageRight.name)
            if (ret == null) {
                try {
                    ret = when (String::class.qualifiedName) {
                        "kotlin.Boolean" -> false
                        "kotlin.Int" -> 0
                        else -> field
                    }
                } catch (e: Exception) {
                    Logger.e(e.message)
                    ret = field
                }
            }
            return ret as String?
        }
}
