/*
 * Loads a module in two passes, so that localized, branded and device-specific config files can be
 * chosen once the base config is known. The first pass loads the base module with its commons. Its
 * callback resolves the language from the loaded "config" section, builds a second module listing
 * only the selected files, and loads that with no commons. The second result is merged onto the
 * base config and handed to the caller's handler together with the second batch. The language
 * field is overwritten by the first pass and read by prepareModule, so the update must come first.
 */
package com.bralevo.ngm.games.common4.core;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicArray;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.games.common4.core.project.LocalizedResourcesSupplier;
import com.bralevo.ngm.games.common4.core.utils.LocalizationUtils;
import com.bralevo.ngm.uicore.platform.device.DeviceInfo;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.loader.BaseJmmLoader;
import com.bralevo.ngm.uicore.project.loader.JmmLoader;
import com.bralevo.utils.concurrent.Batch;

import java.util.ArrayList;
import java.util.List;

public class LocalizedJmmLoader extends BaseJmmLoader {

    /**
     * Starts as the requested language and is replaced in updateLanguage by whatever
     * LocalizedResourcesSupplier.getLanguage returns for that value and the config.
     */
    private String language;
    private String brand;

    public LocalizedJmmLoader(String language, String brand) {
        this.language = language;
        this.brand = brand;
    }

    @Override
    public void loadModule(final JMObject<JMNode> baseModule, JMObject<JMNode> commons,
                           final JmmLoader.ModuleLoadHandler baseHandler) {
        super.loadModule(baseModule, commons, new JmmLoader.ModuleLoadHandler() {
            @Override
            public void onModuleLoad(final JMObject<JMNode> baseConfig, Batch<String, JMObject<JMNode>> batch) {
                updateLanguage(baseConfig);
                // prepareModule must run after updateLanguage because it reads getLanguage(). The
                // original baseModule is reused here, and only its file-list keys are read from
                // it.
                LocalizedJmmLoader.super.loadModule(prepareModule(baseModule), null, new JmmLoader.ModuleLoadHandler() {
                    @Override
                    public void onModuleLoad(JMObject<JMNode> config, Batch<String, JMObject<JMNode>> batch) {
                        // baseConfig is passed first to the merge. The first-pass batch is not
                        // forwarded; the handler receives only the second-pass batch.
                        JMObject<JMNode> object = JMM.merge(baseConfig, config);
                        baseHandler.onModuleLoad(object, batch);
                    }
                });
            }
        });
    }

    private void updateLanguage(JMObject<JMNode> jmm) {
        // Casts the "config" entry to JMObject and passes the current language in as an input to
        // the lookup.
        language = LocalizedResourcesSupplier.getLanguage(language, (JMObject<JMNode>) jmm.get("config"));
    }

    /*
    localizedBrandedJmms: list of jmms for current lang and brand
    localization: list of jmms for current lang without brands
    branding: list of jmms with current brand
     */
    public JMObject<JMNode> prepareModule(JMObject<JMNode> baseModule) {
        // A null baseModule gives a null module. Otherwise the files are appended in four groups,
        // in this order: localized and branded, localized with a null brand, branded only, then
        // device-specific. A missing key falls back to an empty list, so a group may add nothing.
        if (baseModule != null) {
            JMArray<JMNode> jmms = new JMBasicArray<>();
            addJmms(jmms, LocalizationUtils.getLocalizedBrandedJmms(JMM.stringCollection(baseModule.get("localizedBrandedJmms"), new ArrayList<String>()),
                            getLanguage(), getBrand()));
            addJmms(jmms, LocalizationUtils.getLocalizedBrandedJmms(JMM.stringCollection(baseModule.get("localization"), new ArrayList<String>()),
                            getLanguage(), null));
            addJmms(jmms, LocalizationUtils.getBrandedJmms(JMM.stringCollection(baseModule.get("branding"), new ArrayList<String>()),
                    getBrand()));
            addJmms(jmms, getDeviceSpecificJmms(baseModule));
            return new JMBasicObject<>("jmms", jmms);
        } else {
            return null;
        }
    }

    private void addJmms(JMArray<JMNode> jmms, List<String> newJmms) {
        for (String jmm : newJmms) {
            jmms.add(jmm);
        }
    }

    private DeviceInfo.Type getDeviceType() {
        // Phone is tested first, so a device that reports both phone and tablet counts as PHONE; a
        // device that reports neither gives UNKNOWN.
        return Device.getInfo().isPhone() ? DeviceInfo.Type.PHONE : Device.getInfo().isTablet() ? DeviceInfo.Type.TABLET : DeviceInfo.Type.UNKNOWN;
    }

    private ArrayList<String> getDeviceSpecificJmms(JMObject<JMNode> baseModule) {
        // The key is the type's toString() in lower case, for example "phone" if toString returns
        // the constant name. If no such key exists, the result is an empty list.
        return JMM.stringCollection(baseModule.get(getDeviceType().toString().toLowerCase()), new ArrayList<String>());
    }

    public String getBrand() {
        return brand;
    }

    public String getLanguage() {
        return language;
    }


}
