/*
 * Parses htcmd urls into commands and builds a Uri back from a command. parseWithReplacement first
 * normalises the scheme separator so that the host can be read as the action. It then collects the
 * query parameters, renames their keys per action through the replacement params and adds that
 * action's extra params. toUri reverses the parse by always writing the "://" form and putting the
 * data back as the CUSTOM_HTCMD_DATA query parameter.
 */
package com.bralevo.unified.commons.webkit

import android.net.Uri
import com.bralevo.unified.commons.webkit.params.HtcmdCommandParamsData
import com.bralevo.unified.commons.webkit.params.HtcmdExtraParam
import com.bralevo.unified.commons.webkit.params.HtcmdReplacementParams

/**
 * Command parsed from an htcmd url: the host is the action, the query parameters are the params
 * and the CUSTOM_HTCMD_DATA query parameter, if present, is the data.
 */
data class Htcmd(
    private val action: String,
    private val path: String,
    private val params: Map<String, String>,
    private val data: String?,
) {
    /**
     * Keys are the names after replacement, so a key as written in the url may not be found.
     */
    operator fun get(key: String): String? = params[key]

    fun getAction(): String = action

    fun getPath(): String = path

    fun getParams(): Map<String, String> = params

    fun getData(): String? = data

    override fun toString(): String {
        return "action - $action, path - $path, data - $data, params - ${params.entries.toTypedArray().contentToString()}"
    }

    companion object {
        const val uriHtcmd = "htcmd"
        private const val normalSchemaSeparator = "://"
        private const val schemaSeparator = ":"

        fun parseWithReplacement(
            url: String?,
            htcmdCommandParamsData: HtcmdCommandParamsData?
        ): Htcmd? {
            // A null url, or one not starting with htcmd (a case-sensitive check), gives null.
            if (url != null && isHtcmdUrl(url)) {
                val uri = Uri.parse(toNormalSeparator(url))
                val action = uri.host.orEmpty()
                var htcmdData: String? = null
                // Each name keeps only its first value, and a missing value becomes empty. The
                // data is captured before renaming and also stays among the params. If two keys
                // are renamed alike, the later one wins, and extra params overwrite parsed params
                // with the same key.
                val htcmdParams = uri.queryParameterNames
                    .map { it to uri.getQueryParameter(it).orEmpty() }
                    .toMap()
                    .onEach { entry ->
                        if (entry.key == "CUSTOM_HTCMD_DATA") {
                            htcmdData = entry.value
                        }
                    }
                    .mapKeys { entry ->
                        getParamName(
                            entry.key,
                            action,
                            htcmdCommandParamsData?.htcmdReplacementParams
                        )
                    }
                    .toMutableMap()
                    .also { paramsMap ->
                        paramsMap.putAll(
                            getExtraParamsForCommand(
                                action,
                                htcmdCommandParamsData?.extraParams
                            )
                        )
                    }

                return Htcmd(
                    action,
                    uri.path.orEmpty(),
                    htcmdParams,
                    htcmdData
                )
            }

            return null
        }

        // Replaces a "scheme:" prefix with "htcmd://" so that Uri can parse the action as host
        private fun toNormalSeparator(value: String): String {
            var res = value
            if (!value.contains(normalSchemaSeparator)) {
                res = uriHtcmd + normalSchemaSeparator + res.substring(
                    res.indexOf(schemaSeparator) + 1
                )
            }
            return res
        }

        private fun isHtcmdUrl(value: String?) = value?.startsWith(uriHtcmd) == true

        /**
         * Keys without a mapping for this action keep their own name.
         */
        private fun getParamName(
            targetName: String,
            action: String,
            params: HtcmdReplacementParams?
        ) = params?.getCommandParams(action)?.get(targetName) ?: targetName

        /**
         * A null map, no entry for the action or a null list all give no extra params. Repeated
         * keys in the list keep the last value.
         */
        private fun getExtraParamsForCommand(
            action: String,
            extraParamsMap: Map<String, List<HtcmdExtraParam>?>?
        ) = extraParamsMap?.get(action)?.map { it.key to it.value }?.toMap() ?: emptyMap()

        fun toUri(command: Htcmd) = Uri.Builder()
            .scheme(uriHtcmd)
            .authority(command.action)
            .apply { if (command.path != null) path(command.path) }
            .apply {
                // Query parameters are appended in the map's iteration order.
                command.params.forEach { key, value ->
                    appendQueryParameter(key, value)
                }
            }
            .apply { if (command.data != null) appendQueryParameter("CUSTOM_HTCMD_DATA", command.data) }
            .build()
    }
}
