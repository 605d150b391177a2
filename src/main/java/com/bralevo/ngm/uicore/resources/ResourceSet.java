/*
 * Collects loadable resources and indexes them twice: by preload mode and then by resource type,
 * and in one flat list in the order they were added. collectPreloadable asks each resource for its
 * preload mode under a given key and passes those with a defined mode to add. The get,
 * hasResources and sizeOf methods then read these indexes. Every list ignores an object it already
 * holds, so a resource appears at most once per list.
 */
package com.bralevo.ngm.uicore.resources;

import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.utils.Filter;
import com.bralevo.utils.collections.IdentityArrayList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResourceSet {

    /**
     * Maps preload mode to resource type to resources; inner maps and lists are created on the
     * first add for their key, and nothing here removes them.
     */
    private Map<LoadableResource.Preload, Map<LoadableResource.Type, UniqueIdentityList<LoadableResource>>> resMap = new HashMap<LoadableResource.Preload, Map<LoadableResource.Type, UniqueIdentityList<LoadableResource>>>();

    /**
     * Holds every added resource once, whatever its mode.
     */
    private List<LoadableResource> allResources = new UniqueIdentityList<LoadableResource>();

    public List<LoadableResource> getAll() {
        return allResources;
    }
    
    /**
     * Returns a new list of the accepted resources in insertion order; an empty set yields an
     * empty list without calling the filter.
     */
    public List<LoadableResource> get(Filter<LoadableResource> filter) {
        List<LoadableResource> all = getAll();
        List<LoadableResource> filtered = new ArrayList<LoadableResource>();
        if (!all.isEmpty()) {
            int size = all.size();
            for (int i = 0; i < size; i++) {
                LoadableResource res = all.get(i);
                if (filter.accept(res)) {
                    filtered.add(res);
                }                    
            }
        }
        return filtered;
    }
    
    /**
     * Returns the internal list itself when present, so callers see later additions; otherwise
     * returns an immutable empty list.
     */
    public List<LoadableResource> get(LoadableResource.Preload mode, LoadableResource.Type type) {
        Map<LoadableResource.Type, UniqueIdentityList<LoadableResource>> typeMap = resMap.get(mode);
        List<LoadableResource> resList;
        if (typeMap == null) {
            resList = Collections.emptyList();
        } else {
            resList = typeMap.get(type);
            if (resList == null) {
                resList = Collections.emptyList();
            }
        }
        return resList;
    }

    /**
     * True once any resource has been added under the mode, since type maps are only created by
     * add.
     */
    public boolean hasResources(LoadableResource.Preload mode) {
        Map<LoadableResource.Type, UniqueIdentityList<LoadableResource>> typeMap = resMap.get(mode);
        return typeMap != null && !typeMap.isEmpty();
    }

    public boolean hasResources(LoadableResource.Preload mode, LoadableResource.Type type) {
        Map<LoadableResource.Type, UniqueIdentityList<LoadableResource>> typeMap = resMap.get(mode);
        return typeMap != null && typeMap.containsKey(type);
    }

    /**
     * Joins the type's lists over all defined modes in enum order; an item filed under two modes
     * appears twice.
     */
    public List<LoadableResource> get(LoadableResource.Type type) {
        List<LoadableResource> resources = new ArrayList<LoadableResource>();
        for (LoadableResource.Preload mode : LoadableResource.Preload.values()) {
            if (!mode.isUndefined()) {
                resources.addAll(get(mode, type));
            }
        }
        return resources;
    }

    public int sizeOf(LoadableResource.Preload mode, LoadableResource.Type type) {
        return get(mode, type).size();
    }
    
    /**
     * Totals every type list under the mode; a mode with no entries counts zero.
     */
    public int sizeOf(LoadableResource.Preload mode) {
        int size;
        Map<LoadableResource.Type, UniqueIdentityList<LoadableResource>> typeMap = resMap.get(mode);
        if (typeMap == null) {
            size = 0;
        } else {
            size = 0;
            for (List<LoadableResource> rList: typeMap.values()) {
                size += rList.size();
            }
        }
        return size;
    }
    
    /**
     * Sums the per-mode counts, so an item under two modes counts twice, unlike its single entry
     * in getAll.
     */
    public int sizeOf(LoadableResource.Type type) {
        int size = 0;
        for (LoadableResource.Preload mode : LoadableResource.Preload.values()) {
            if (!mode.isUndefined()) {
                size += sizeOf(mode, type);
            }
        }
        return size;
    }

    /**
     * Scans images, audio pools (only when Audio reports itself loadable), videos and other
     * loadables from the current provider; with filterReady set, items that are already ready are
     * skipped. Returns this for chaining.
     */
    public ResourceSet collectPreloadable(Object key, boolean filterReady) {
        Resources.Provider rp = Resources.getProvider();
        fillPreloadable(key, rp.getImages(), filterReady);
        if (Audio.isLoadable()) {
            fillPreloadable(key, Audio.getPools(), filterReady);
        }
        fillPreloadable(key, rp.getVideos(), filterReady);
        fillPreloadable(key, rp.getLoadable(), filterReady);
        return this;
    }

    public ResourceSet collectUnloadable(Object key) {
        return this;
    }

    public void add(LoadableResource.Preload mode, LoadableResource item) {
        Map<LoadableResource.Type, UniqueIdentityList<LoadableResource>> typeMap = resMap.get(mode);
        if (typeMap == null) {
            typeMap = new HashMap<LoadableResource.Type, UniqueIdentityList<LoadableResource>>();
            resMap.put(mode, typeMap);
        }

        // The item is filed by its own type, so one item added under modes A and B sits in both
        // mode lists but once in allResources: sizeOf(type) gives 2 while getAll().size() gives 1.
        LoadableResource.Type type = item.getResourceType();
        UniqueIdentityList<LoadableResource> resList = typeMap.get(type);
        if (resList == null) {
            resList = new UniqueIdentityList<LoadableResource>();
            typeMap.put(type, resList);
        }

        resList.add(item);
        allResources.add(item);
    }

    void fillPreloadable(Object key, Collection<? extends LoadableResource> resources, boolean filterReady) {
        // An undefined mode means the item does not preload for this key.
        if (!resources.isEmpty()) {
            for (LoadableResource item : resources) {
                LoadableResource.Preload mode = item.preloadMode(key);
                if (!mode.isUndefined() && (!filterReady || !item.isReady())) {
                    add(mode, item);
                }
            }
        }
    }

    /**
     * List that ignores an element indexOf already finds; add then returns false and leaves the
     * list unchanged.
     */
    static class UniqueIdentityList<T> extends IdentityArrayList<T> {
        @Override
        public boolean add(T elm) {
            return indexOf(elm) == -1 && super.add(elm);
        }
    }
}
