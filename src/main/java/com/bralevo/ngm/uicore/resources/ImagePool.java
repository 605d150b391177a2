/*
 * Pool of images keyed by path: a missing key creates the image through PlayN's assets after
 * mapping the key with Resources.realPath, and clear drops pending callbacks on every pooled image
 * before emptying the pool.
 */
package com.bralevo.ngm.uicore.resources;

import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.utils.concurrent.Pool;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

import java.util.Map;

import playn.core.Image;
import playn.core.PlayN;

public class ImagePool extends Pool<String, Image> {

    @Override
    public Image createObject(String key) {
        if (Logger.hasLevel(Log.Level.DEBUG)) {
            Logger.debug("ImagePool load: "+key);
        }
        return PlayN.assets().getImage(Resources.realPath(key));
    }

    @Override
    public void clear() {
        Map<String, Entry<Image>> entries = entryMap();
        for (String key : entries.keySet()) {
            entries.get(key).data().clearCallbacks();
        }
        super.clear();
    }

}
