/*
 * Measures the download size of image resources and logs the preloaded and deferred totals in KB
 * once every expected image has reported. It works only when the PACKLOAD_SIZEMETER flag is on and
 * the IO toolkit can fetch sizes. Callers must call init with the expected image count before
 * measureSize. Each successful fetch adds its size to one of two running totals. When the reported
 * count reaches the expected count, the totals are logged and all state is reset.
 */
package com.bralevo.ngm.uicore.stage.loading;

import com.bralevo.ngm.uicore.platform.tools.IOTools;
import com.bralevo.ngm.uicore.project.Flag;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.LoadableResource;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

import java.util.Collection;

public class SizeMeter {

    private static final Log log = Logger.getLogger(SizeMeter.class);

    private IOTools ioTools = Project.getToolkit().getIOTools();

    /**
     * Computed once per instance; when false, init and measureSize do nothing.
     */
    private boolean active = Flag.PACKLOAD_SIZEMETER.isActive()
            && ioTools.hasAbility(IOTools.Ability.FETCH_SIZE);

    private float sizeDeferredImages;

    private float sizePreloadedImages;

    /**
     * Counts successful size callbacks only; failed fetches do not advance it.
     */
    private int loadedCount;

    private int totalCount;

    public boolean isActive() {
        return active;
    }

    /**
     * Resets first, so a stale count from an unfinished run is dropped. When inactive, totalCount
     * stays 0.
     */
    public void init(int imagesCount) {
        reset();
        if (isActive()) {
            totalCount = imagesCount;
        }
    }

    public void measureSize(Collection<LoadableResource> resources,
                            final LoadableResource.Preload mode) {
        if (isActive()) {

            // One callback serves every fetch in this call, so all sizes are filed under the same
            // preload mode.
            Callback<Integer> cb = new Callback<Integer>() {
                public void onSuccess(Integer result) {
                    sizeMeasured(result, mode);
                }

                public void onFailure(Throwable cause) {
                }
            };

            for (LoadableResource r : resources) {
                // Only image resources are fetched, so imagesCount passed to init should count
                // images only.
                if (r.getResourceType().isImage()) {
                    String url = Resources.resolve(r.getUrl(), Resources.Dir.IMAGES, true);
                    ioTools.fetchSize(url, cb);
                }
            }
        }
    }

    /**
     * With a totalCount of 0 the check after the increment never matches, so nothing is logged.
     */
    private void sizeMeasured(int size, LoadableResource.Preload mode) {
        if (mode.isDeferred()) {
            sizeDeferredImages += size;
        } else {
            sizePreloadedImages += size;
        }
        loadedCount++;
        if (loadedCount == totalCount) {
            // Sizes are divided by 1024 before rounding, so 2048 preloaded bytes are logged as
            // 2KB.
            log.info("Preloaded = " + MathUtils.round(sizePreloadedImages / 1024) +
                    "KB Deferred = " + MathUtils.round(sizeDeferredImages / 1024) + "KB");
            reset();
        }
    }

    private void reset() {
        sizePreloadedImages = 0;
        sizeDeferredImages = 0;
        loadedCount = 0;
        totalCount = 0;
    }
}
