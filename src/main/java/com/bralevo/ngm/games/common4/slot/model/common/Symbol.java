/*
 * Describes one reel symbol: its ids, name, group, sort order and the image slices used to draw
 * it. The constructor loads the slices at once. Index 0 holds the plain slice, followed by either
 * one blurred slice or a numbered series of blurred slices. getSlice(blur) picks from that list by
 * blur level, clamping the level into range.
 */
package com.bralevo.ngm.games.common4.slot.model.common;

import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;

import java.util.ArrayList;
import java.util.List;

public class Symbol {

    public static final String BLURRED_STATE_KEY = "blurred";

    protected int id;
    protected int payoutId;

    protected String sysName;
    protected String group;

    protected String sliceId;
    protected int order;

    private List<Slice> slices;

    public Symbol(int id, int payoutId, String sysName, String group, String sliceId, int order) {
        slices = new ArrayList<>();
        this.id = id;
        this.payoutId = payoutId;
        this.sysName = sysName;
        this.group = group;
        this.sliceId = sliceId;
        this.order = order;
        initSlices();
    }

    /**
     * Tries the "blurred" state of the slice id first. Only when that lookup returns null does it
     * probe numbered states 1, 2, 3 and so on of the blurred id, stopping at the first one
     * missing. For example, if states 1 and 2 exist, slices becomes [plain, blur1, blur2].
     */
    protected void initSlices() {
        slices.clear();
        // Added without a null check, so index 0 holds whatever the lookup returns for sliceId.
        slices.add(Resources.slice(sliceId));
        String blurredSliceId = Resources.stateId(sliceId, BLURRED_STATE_KEY);
        Slice slice = Resources.slice(blurredSliceId);
        if (slice == null) {
            int i = 1;
            while (true) {
                slice = Resources.slice(Resources.stateId(blurredSliceId, String.valueOf(i++)));
                if (slice == null) {
                    return;
                }
                slices.add(slice);
            }
        } else {
            slices.add(slice);
        }
    }

    public int getId() {
        return id;
    }

    public Integer getPayoutId() {
        return payoutId;
    }

    public String getSysName() {
        return sysName;
    }

    public String getGroup() {
        return group;
    }

    public String getSliceId() {
        return sliceId;
    }

    public int getOrder() {
        return order;
    }

    public Slice getSlice() {
        return getSlice(0);
    }

    /**
     * Clamps blur into the list: a negative level gives index 0 and a level past the end gives the
     * last slice. For example, with 3 slices, blur 5 returns index 2. Returns null only when the
     * list is empty.
     */
    public Slice getSlice(int blur) {
        return slices.isEmpty() ? null : slices.get(
                blur < 0 ? 0 : (
                        blur >= slices.size() ? slices.size() - 1 : blur
                )
        );
    }

    public List<Slice> getSlices() {
        return slices;
    }

    @Override
    public String toString() {
        return "[id: " + id +
                ", payoutId: " + payoutId +
                ", sysName: '" + sysName + '\'' +
                ", group: '" + group + '\'' +
                ", slice: '" + sliceId + '\'' +
                " ]";
    }
}
