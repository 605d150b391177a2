/*
 * Parses a text atlas description into an ImageAtlas of pages and regions. parse walks the text
 * line by line with a three-state machine: a page name line, page parameter lines containing a
 * colon, then region id lines, each followed by indented region parameter lines, with an empty
 * line starting the next page. The current page and region are kept in fields, and the two param
 * methods apply each key: value line to whichever was added last. Keys are recognised by matching
 * the lowercase enum names against the text before the colon.
 */
package com.bralevo.ngm.uicore.resources.graphics;

import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.RadialDir;
import com.bralevo.ngm.uicore.utils.parsing.ParserHelper;
import com.bralevo.utils.StrUtils;

public class GDXAtlasParser extends ParserHelper {

    /**
     * START expects a page name, PAGE reads page params until the first region id, and REGION
     * reads region ids and their indented params.
     */
    private static final int STATE_START = 0;
    private static final int STATE_PAGE = 1;
    private static final int STATE_REGION = 2;

    /**
     * The page and region added most recently; the param methods write into these.
     */
    private ImageAtlas.Page curPage;
    private ImageAtlas.Region curRegion;

    public GDXAtlasParser(CharSequence seq) {
        super(seq);
        setTreatSpacesAsSeparator(false);
    }

    public ImageAtlas parse() {
        ImageAtlas atlas = new ImageAtlas();

        // Empty input yields an atlas with no pages.
        if (getSequence().length() == 0) {
            return atlas;
        }

        int state = STATE_START;
        setPos(0);
        do {
            int pos = getPos();
            int distToEOL = distToEOL();
            int posEOL = pos + distToEOL;
            int distToColon;
            switch (state) {
                case STATE_START:
                    // Blank lines before a page name are passed over; the first non-blank line
                    // becomes the page id.
                    if (!isLineEmpty()) {
                        curPage = atlas.addPage(String.valueOf(subSequence(distToEOL)));
                        state = STATE_PAGE;
                    }
                    break;
                case STATE_PAGE:
                    // The colon search is bounded by the distance to the end of the current line.
                    distToColon = distToLimited(distToEOL, ':');
                    // A page line without a colon is the first region id, which ends the page
                    // header.
                    if (distToColon == -1) {
                        // read region id
                        curRegion = curPage.addRegion(String.valueOf(subSequence(distToEOL)));
                        state = STATE_REGION;
                    } else {
                        // parse colon (:) separated page param
                        parsePageParam(pos + distToColon, posEOL);
                    }
                    break;
                case STATE_REGION:
                    // An empty line closes the page, and the next non-empty line is read as a new
                    // page name.
                    if (isLineEmpty()) {
                        state = STATE_START;
                    } else if (!StrUtils.isWhitespace(read())) {
                        // a line not starting with whitespace holds the next region id
                        if (curRegion != null) {

                        }
                        // Region ids found here are trimmed; a line that trims to nothing also
                        // returns to START.
                        String regId = String.valueOf(subSequence(distToEOL)).trim();
                        if (regId.isEmpty()) {
                            state = STATE_START;
                        } else {
                            curRegion = curPage.addRegion(regId);
                        }
                    } else {
                        // Indented lines without a colon are passed over.
                        distToColon = distToLimited(distToEOL, ':');
                        if (distToColon != -1) {
                            // parse colon (:) separated region param
                            parseRegionParam(pos + distToColon, posEOL);
                        }
                    }
                    break;
            }
        } while (nextLine());

        return atlas;
    }

    /**
     * Receives absolute positions of the colon and of the line end. An unknown key is reported on
     * standard error and the rest of the line is left unread. Only the size key changes the page:
     * "size: 512, 256" sets width 512 and height 256.
     */
    private void parsePageParam(int colon, int eol) {
        PageParam param = null;
        skipWhitespace(false);
        // Distance from the position after leading whitespace to the colon; it bounds the key
        // match.
        int distToColon = offset(colon);
        for (PageParam snippet : PageParam.values()) {
            if (checkSnippet(snippet.getTitle(), true, distToColon)) {
                param = snippet;
                break;
            }
        }
        if (param == null) {
            System.err.println("Invalid param " + subSequence(distToColon));
            return;
        }

        // position after ':'
        jump(distToColon + 1);
        skipWhitespace(false);
        int distToEOL = offset(eol);

        switch (param) {
            case SIZE:
                int width = nextInt();
                int height = nextInt();
                curPage.setSize(width, height);
                break;
        }
    }

    /**
     * Keys that are recognised but have no case below, such as pad or index, leave the region
     * unchanged.
     */
    private void parseRegionParam(int colon, int eol) {
        RegionParam param = null;
        skipWhitespace(false);
        int distToColon = offset(colon);
        for (RegionParam snippet : RegionParam.values()) {
            if (checkSnippet(snippet.getTitle(), true, distToColon)) {
                param = snippet;
                break;
            }
        }
        if (param == null) {
            System.err.println("Invalid param " + subSequence(distToColon));
            return;
        }

        // position after ':'
        jump(distToColon + 1);
        skipWhitespace(false);
        int distToEOL = eol - getPos();
        int x, y, width, height;
        switch (param) {
            case ROTATE:
                boolean counterclockwise = nextBoolean();
                // A true value sets counterclockwise rotation, and a false value clears the
                // rotation to null.
                curRegion.setRotation(counterclockwise ? RadialDir.COUNTERCLOCKWISE : null);
                break;
            case XY:
                x = nextInt();
                y = nextInt();
                curRegion.setPos(x, y);
                break;
            case SIZE:
                width = nextInt();
                height = nextInt();
                // For a rotated region the two numbers are stored swapped, so "size: 30, 50" after
                // "rotate: true" sets the original size to 50 by 30; this relies on rotate coming
                // before size.
                if (curRegion.getRotation() != null) {
                    curRegion.setOriginalSize(height, width);
                } else {
                    curRegion.setOriginalSize(width, height);
                }
                break;
            case ORIG:
                width = nextInt();
                height = nextInt();
                // orig fills the region's size, which is the height that the offset case below
                // measures against.
                curRegion.setSize(width, height);
                break;
            case SPLIT:
                int left = nextInt();
                int right = nextInt();
                int top = nextInt();
                int bottom = nextInt();
                // The file lists left, right, top, bottom, while Insets takes top, right, bottom,
                // left.
                curRegion.setBorder(new Insets(top, right, bottom, left));
                break;
            case OFFSET:
                x = nextInt();
                y = nextInt();
                // h is the stored original height, read from x when rotated because size was
                // swapped. Example: orig height 64, unrotated size height 40 and offset y 10 give
                // a stored y offset of 64 - 40 - 10 = 14. This needs size and orig to have been
                // read first.
                float h = curRegion.getRotation() != null ? curRegion.getOriginalSize().x() : curRegion.getOriginalSize().y();
                curRegion.setOffset(x, curRegion.height() - h - y);
                break;
        }
    }

    enum RegionParam {
        XY,
        SIZE,
        ROTATE,
        SPLIT,
        PAD,
        ORIG,
        OFFSET,
        INDEX;
        /**
         * The key as written in the file, e.g. XY matches "xy".
         */
        String title = name().toLowerCase();

        public String getTitle() {
            return title;
        }
    }

    enum PageParam {
        SIZE,
        FORMAT,
        FILTER,
        REPEAT;
        String title = name().toLowerCase();

        public String getTitle() {
            return title;
        }
    }
}
