package com.bralevo.ngm.uicore.spine;

/**
 * Renderer chosen where the graphics have surfaces (GPU meshes). The engine's GL layer is a plain
 * stand-in, so meshes are painted as by the skeleton renderer.
 */
public class SkeletonMeshRenderer extends SkeletonRenderer {
}
