/*
 * Holds a ByteBuffer of vertex or index data with its layout (offset, stride, component type,
 * normalized flag) and the GL buffer handle it is stored in. upload generates a GL buffer, binds
 * it and sends the data; reload sends the data again into the existing handle. Each send
 * increments version, which callers compare against their own source version to decide on a
 * reload. Slice is a view that shares its parent's handle and data but carries its own layout and
 * size.
 */
package com.bralevo.ngm.uicore.graphic.gl;

import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.utils.log.Logger;

import java.nio.ByteBuffer;

import playn.core.gl.GL20;
import playn.core.gl.GL20Context;

public class GLBuffer {

	/**
	 * Incremented on every successful upload or reload, never by the setters' callers in this
	 * class.
	 */
	private int version = 0;
	/**
	 * Chooses the usage hint: GL_DYNAMIC_DRAW when true, GL_STATIC_DRAW otherwise.
	 */
	private boolean dynamic = false;
	private boolean normalized = false;

	/**
	 * GL binding target; zero unless given to the constructor, until the first upload sets it to
	 * the upload type.
	 */
	private int type;
	/**
	 * A handle of zero or less means no GL buffer exists yet, which makes upload generate one.
	 */
	private int buffer;
	private ByteBuffer data;
	private int offset;
	private int stride;

	protected GLBuffer() {
	}

	public GLBuffer(int glBuffer) {
		this.buffer = glBuffer;
	}

	public GLBuffer(ByteBuffer data) {
		this.data = data;
	}

	public GLBuffer(ByteBuffer data, int offset, int stride) {
		this(data);
		this.offset = offset;
		this.stride = stride;
	}

	public GLBuffer(ByteBuffer data, int offset, int stride, int type, boolean normalized) {
		this(data, offset, stride);
		this.type = type;
		this.normalized = normalized;
	}

	public int getBuffer() {
		return buffer;
	}

	protected void setBuffer(int buffer) {
		this.buffer = buffer;
	}

	public int getType() {
		return type;
	}

	protected void setType(int type) {
		this.type = type;
	}

	public ByteBuffer getData() {
		return data;
	}

	/**
	 * Requires data; a buffer made from a handle alone has none.
	 */
	public int getBufferSize() {
		return data.limit();
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public boolean isDynamic() {
		return dynamic;
	}

	protected void setDynamic(boolean dynamic) {
		this.dynamic = dynamic;
	}

	public boolean isNormalized() {
		return normalized;
	}

	protected void setNormalized(boolean normalized) {
		this.normalized = normalized;
	}

	public int getOffset() {
		return offset;
	}

	protected void setOffset(int offset) {
		this.offset = offset;
	}

	public int getStride() {
		return stride;
	}

	protected void setStride(int stride) {
		this.stride = stride;
	}

	/**
	 * Sends the buffer data to GL again, using the buffer's current type.
	 * 
	 * @return always true
	 */
	public boolean reload(int bufferType) {
		GL20Context ctx = G2D.getGLContext();
		// Binds the stored handle without generating one, so upload must have created it first.
		ctx.bindBuffer(type, this.buffer);
		int drawType = isDynamic() ? GL20.GL_DYNAMIC_DRAW : GL20.GL_STATIC_DRAW;
		ctx.bufferData(type, data.limit(), data, drawType);
		version++;
		return true;
	}

	public boolean upload(int bufferType) {
		// Only warns; the upload below still proceeds and replaces the buffer under the new
		// target.
		if (type > 0 && type != bufferType) {
			Logger.warn("You try to upload GLBuffer with incorrect buffer type. Buffer type: " + type
					+ " upload type: " + bufferType);
		}
		boolean uploaded = false;
		// Sends only when there is data and either no handle yet or a target change. For example,
		// handle 5 already uploaded as the same target returns false and sends nothing, so
		// resending unchanged targets needs reload.
		if (data != null && (buffer <= 0 || type != bufferType)) {
			GL20Context ctx = G2D.getGLContext();
			// The old GL buffer is deleted before a new one is generated for the new target.
			if (buffer > 0 && type != bufferType) {
				ctx.deleteBuffer(buffer);
			}
			int drawType = isDynamic() ? GL20.GL_DYNAMIC_DRAW : GL20.GL_STATIC_DRAW;

			this.buffer = ctx.genBuffer();
			this.type = bufferType;

			ctx.bindBuffer(this.type, this.buffer);
			ctx.bufferData(this.type, data.limit(), data, drawType);

			version++;
			uploaded = true;
		}
		return uploaded;
	}

	/**
	 * Upload and reload go to the parent, so they send the whole parent buffer and raise the
	 * parent's version, not the slice's.
	 */
	public static class Slice extends GLBuffer {
		private GLBuffer realBuffer;
		private int size;

		public Slice(GLBuffer buffer, int offset, int stride, int size, int type, boolean normalized) {
			this.realBuffer = buffer;
			this.setType(type);
			this.setNormalized(normalized);
			this.setDynamic(realBuffer.isDynamic());
			// This slice's own offset is still 0 here, so the stored offset equals the argument.
			this.setOffset(getOffset() + offset);
			this.setStride(stride);
			this.size = size;
		}

		@Override
		public int getBufferSize() {
			// The slice's own byte count, not the parent's data limit.
			return size;
		}

		@Override
		public int getBuffer() {
			return realBuffer.getBuffer();
		}

		@Override
		protected void setBuffer(int buffer) {
			realBuffer.setBuffer(buffer);
		}

		@Override
		public ByteBuffer getData() {
			return realBuffer.getData();
		}

		@Override
		public boolean upload(int bufferType) {
			return realBuffer.upload(bufferType);
		}

		@Override
		public boolean reload(int bufferType) {
			return realBuffer.reload(bufferType);
		}
	}
}
