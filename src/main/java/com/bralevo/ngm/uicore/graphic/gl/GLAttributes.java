/*
 * Tracks which buffer attributes already have GL storage and keeps that storage in step with them.
 * The first update for an attribute registers it and uploads its GLBuffer; later updates reload
 * only when the attribute's version is ahead of the GL buffer's version. Removing an attribute
 * deletes its GL buffer and zeroes the handle.
 */
package com.bralevo.ngm.uicore.graphic.gl;

import com.bralevo.ngm.uicore.graphic.common.BufferAttribute;
import com.bralevo.utils.collections.IdentityHashSet;

import java.util.Set;

import playn.core.gl.GL20;

public class GLAttributes {
	/**
	 * Membership is by identity, so two distinct attribute objects are tracked separately even if
	 * they compare equal.
	 */
	private Set<BufferAttribute> buffers = new IdentityHashSet<BufferAttribute>();
	/**
	 * A reused one-element array for glDeleteBuffers, so each remove doesn't allocate.
	 */
	private int[] temp = new int[1];
	private GL20 gl;

	public GLAttributes(GL20 context) {
		this.gl = context;
	}

	public GLBuffer getGLBuffer(BufferAttribute attribute) {
		// Returns null for any attribute not yet passed to update or already removed.
		return buffers.contains(attribute) ? attribute.getGLBuffer() : null;
	}

	public void remove(BufferAttribute attribute) {
		if (buffers.contains(attribute)) {
			buffers.remove(attribute);
			temp[0] = attribute.getGLBuffer().getBuffer();
			gl.glDeleteBuffers(1, temp, 0);
			// A later update then uploads into a newly generated buffer.
			attribute.getGLBuffer().setBuffer(0);
		}
	}

	public void update(BufferAttribute attribute, int bufferType) {
		if (!buffers.contains(attribute)) {
			buffers.add(attribute);
			attribute.getGLBuffer().upload(bufferType);
		} else if (attribute.getVersion() > attribute.getGLBuffer().getVersion()) {
			attribute.getGLBuffer().reload(bufferType);
		}
	}

	private void updateBuffer(BufferAttribute attribute, int bufferType) {

	}
}
