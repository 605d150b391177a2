/*
 * Connects the app's tracker calls to the DYApi SDK. init sets the context and secret key and
 * registers a listener, and then page views and most events are forwarded while tags and user data
 * are dropped. Events with id "real_balance_update" are not tracked. Instead, their params feed
 * evaluators for the configured smart variables. Smart-action callbacks come back through
 * handleSmartActionData, which matches the action id against ptOptimizerConfig. It then parses the
 * variationData payload with Gson and pushes the result into Promotions as either a page
 * promotions config or a banner list.
 */
package com.bralevo.middle.analytics.dysdk

import android.app.Application
import android.view.View
import com.weldevex.dyapi.DYApi
import com.weldevex.engine.DYPageContext
import com.weldevex.listener.itf.DYListenerItf
import com.weldevex.state.DYExperimentsState
import com.weldevex.state.DYInitState
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.bralevo.middle.analytics.AbstractTracker
import com.bralevo.middle.analytics.ITrackerData
import com.bralevo.middle.analytics.ScreenTag
import com.bralevo.middle.analytics.TrackerEvent
import com.bralevo.middle.analytics.TrackerTag
import com.bralevo.middle.model.promotions.PromotionBannerInfo as BannerInfo
import com.bralevo.middle.model.config.promotions.PromotionsPageContentConfig
import com.bralevo.middle.model.sdk.ParamValue
import com.bralevo.middle.model.sdk.SdkInfo
import com.bralevo.middle.model.sdk.dysdk.SmartVariable
import com.bralevo.middle.promotions.Promotions
import org.json.JSONArray
import org.json.JSONObject

class DyApiTracker(sdkInfo: SdkInfo, val promotions: Promotions)
    : AbstractTracker(sdkInfo) {

    /**
     * These are JSON keys read from smart-action payloads: variationData holds the variation body,
     * and bannerContents is the banner array inside it.
     */
    private val variationData = "variationData"
    private val bannerContents = "bannerContents"

    /**
     * One instance is reused for both payload parses below.
     */
    private val gson = Gson()

    override fun init(application: Application) {
        // Init DYApi
        DYApi.setContextAndSecret(application, sdkInfo.key)
        // set listener
        DYApi.getInstance().setListener(object : DYListenerItf {
            override fun shouldDYRender(s: String?): Boolean {
                return true
            }

            override fun experimentsReadyWithState(dyExperimentsState: DYExperimentsState?) {}

            override fun initReply(dyInitState: DYInitState?) {}

            override fun experimentsUpdatedAndReady() {}

            override fun onSmartObjectLoadResult(
                id: String?,
                viewId: String?,
                view: View?
            ) {
            }

            // Only this callback does any work, and a null id or payload from the SDK is ignored
            // rather than routed.
            override fun onSmartActionReturned(s: String?, js: JSONObject?) {
                if (s != null && js != null) {
                    handleSmartActionData(s, js)
                }
            }

        })
    }

    override fun sendTrackerEvent(event: TrackerEvent) {
        // Balance updates become evaluator values instead of a tracked event, so nothing at all is
        // sent when the config has no smart variables.
        if (event.id == "real_balance_update") {
            sendEvaluator(
                event,
                sdkInfo.ptOptimizerConfig?.smartVariables
            )
        } else {
            DYApi.getInstance().trackEvent(event.name, event.paramsJSON())
        }


    }

    override fun sendTrackerTag(tag: TrackerTag) {
        // Tags are not sent to DY
    }

    override fun tagTrackerScreen(screen: ScreenTag) {
        // Game screens are reported with the game id as page data
        val context = when (screen.id) {
            "game_opened" -> {
                val data = JSONArray()
                data.put(screen.placeholders["{gameId}"])
                // The locale is fixed at en_US for both contexts, and any screen other than
                // game_opened is reported as a homepage view with no data.
                DYPageContext("en_US", DYPageContext.PRODUCT, data)
            }
            else -> DYPageContext("en_US", DYPageContext.HOMEPAGE, null)
        }
        // The page name sent is screen.name, while screen.id only chooses the context.
        DYApi.getInstance().trackPageView(screen.name, context)
    }

    override fun updateWithTrackerData(userData: ITrackerData) {
        // User data is not forwarded to DY
    }

    /**
     * For each smart variable, the value DYApi returns for its name and default is used as the
     * evaluator id. If the event has a ParamValue under the same name, that value is set as a
     * one-element array. For example, a variable "balance" with params["balance"] holding value 50
     * gives setEvaluator(id, [50]). Variables with no matching param are skipped.
     */
    private fun sendEvaluator(event: TrackerEvent, smartVariables: List<SmartVariable>?) {
        if (smartVariables != null) {
            for (value in smartVariables) {
                val evaluatorId = DYApi.getInstance().getSmartVariable(value.name, value.defaultValue)
                val valueToSet = event.params[value.name]
                // The type check also rules out a missing param, since null is not a ParamValue.
                if (valueToSet is ParamValue) {
                    DYApi.getInstance()
                        .setEvaluator(
                            evaluatorId?.toString(),
                            JSONArray(listOf(valueToSet.value))
                        )
                }
            }
        }
    }

    /**
     * The promotions id is compared for equality and banners by membership, so an id in both is
     * treated as promotions. Unmatched ids or a missing config change nothing.
     */
    private fun handleSmartActionData(smartActionId: String, smartActionData: JSONObject) {
        if (sdkInfo.ptOptimizerConfig?.promotions == smartActionId) {
            replacePromotionsConfig(smartActionData)
        } else if (sdkInfo.ptOptimizerConfig?.banners?.contains(smartActionId) == true) {
            replaceBannerConfig(smartActionData)
        }
    }

    private fun replacePromotionsConfig(data: JSONObject) {
        // getJSONObject throws JSONException when variationData is absent or not an object.
        // Converting it back to a string lets Gson map it onto PromotionsPageContentConfig.
        val promotionsData = gson.fromJson<PromotionsPageContentConfig>(
            data.getJSONObject(variationData).toString(),
            PromotionsPageContentConfig::class.java
        )
        promotions.updatePagePromotions(promotionsData)
    }

    private fun replaceBannerConfig(data: JSONObject) {
        val bannerJson = data.getJSONObject(variationData).getJSONArray(bannerContents)
        // The TypeToken keeps the generic element type that the erased ArrayList would lose, so
        // Gson builds BannerInfo objects for each entry.
        val typeOfT = object : TypeToken<ArrayList<BannerInfo?>>() {}.type

        val bannersData = gson.fromJson<ArrayList<BannerInfo>>(bannerJson.toString(), typeOfT)
        promotions.updateBannerInfos(bannersData)
    }
}
