/*
 * Names three rendering choices and parses them from text.
 */
package com.bralevo.ngm.uicore.graphic.common;

public enum RenderMode {
    AUTO,
    CPU,
    GPU;

    public boolean isAuto() {
        return this == AUTO;
    }

    public boolean isCPU() {
        return this == CPU;
    }

    public boolean isGPU() {
        return this == GPU;
    }

    public static RenderMode parse(String str, RenderMode deflt) {
        // Matching is case-insensitive, so "gpu" gives GPU; unmatched text returns deflt.
        String uc = str.toUpperCase();
        for (RenderMode mode : RenderMode.values()) {
            if (mode.name().equals(uc)) {
                return mode;
            }
        }
        return deflt;
    }
}
