/*
 * Holds the pages and named regions of an image atlas. Pages are kept in the order added, and each
 * page owns one image resource named after it. Every region added to a page shares that page's
 * resource. Regions are also indexed across the whole atlas by id, so an id used more than once
 * yields a list.
 */
package com.bralevo.ngm.uicore.resources.graphics;

import com.bralevo.ngm.uicore.graphic.fill.Repetition;
import com.bralevo.ngm.uicore.resources.ImageResource;
import com.bralevo.ngm.uicore.resources.Slice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import playn.core.Image;
import playn.core.gl.GL20;

public class ImageAtlas {

    private List<Page> pages = new ArrayList<>();
    /**
     * Maps each region id to every region with that id, in the order added; it is filled only
     * through Page.addRegion.
     */
    private Map<String, List<Region>> regions = new HashMap<>();

    public Page addPage(String id) {
        Page page = createPage(id);
        pages.add(page);
        return page;
    }

    public List<Page> getPages() {
        return pages;
    }

    protected Page createPage(String id) {
        return new Page(id);
    }

    public List<Region> getRegions(String id) {
        return regions.get(id);
    }

    public Region getRegion(String id, int index) {
        List<Region> regs = getRegions(id);
        // Returns null for an unknown id; an index beyond the list throws from List.get.
        return regs == null ? null : regs.get(index);
    }

    public Region getRegion(String id) {
        return getRegion(id, 0);
    }

    /**
     * Non-static so that addRegion can register regions in the enclosing atlas's index.
     */
    public class Page {
        private int height, width;
        private List<Region> pageRegions = new ArrayList<>();
        /**
         * Defaults until changed: repeat once, linear filters, and zero size until setSize.
         */
        private Repetition repeat = Repetition.ONE;
        private int minFilter = GL20.GL_LINEAR;
        private int magFilter = GL20.GL_LINEAR;
        private String id;
        private ImageResource imageSource;

        public Page(String id) {
            this.id = id;
            // The page id doubles as the image URL; GDXImageAtlasResource later sets the image's
            // location.
            imageSource = new ImageResource(id);
        }

        public String getId() {
            return id;
        }

        public ImageResource getResource() {
            return imageSource;
        }

        public Image getImage() {
            return getResource().image();
        }

        public void setSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public List<Region> getRegions() {
            return pageRegions;
        }

        public Region addRegion(String id) {
            Region region = createRegion(id);
            pageRegions.add(region);

            List<Region> atlasRegions = regions.get(id);
            if (atlasRegions == null) {
                atlasRegions = new ArrayList<>();
                regions.put(id, atlasRegions);
            }
            atlasRegions.add(region);

            return region;
        }

        /**
         * The factory hooks let subclasses supply their own Page and Region types.
         */
        protected Region createRegion(String id) {
            return new Region(this, id);
        }

    }

    public static class Region extends Slice {

        private Page owner;

        public Region(Page owner, String id) {
            this.owner = owner;
            setId(id);
            // The region reads from its page's shared image resource.
            setResource(owner.getResource());
        }
    }
}
