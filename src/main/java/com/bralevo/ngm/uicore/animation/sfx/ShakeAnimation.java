/*
 * Shakes a point around its starting position until the duration ends, then puts it back. X and Y
 * move independently, each swinging in legs that last its cycle time. At the end of a leg, a new
 * leg is aimed back across the start toward the opposite limit.
 */
package com.bralevo.ngm.uicore.animation.sfx;

import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.common.IPoint2D;

import java.util.Random;

public class ShakeAnimation extends Animation.Interped<ShakeAnimation> {

    protected static final Random RANDS = new Random();

    protected float _curMinX, _curRangeX;
    protected float _curMinY, _curRangeY;
    protected float _startX, _startY;
    protected float _timeX, _timeY;

    /**
     * Limits are offsets from the start position, not absolute coordinates.
     */
    protected float _underX = -2.0f, _overX = 2.0f;
    protected float _underY = -2.0f, _overY = 2.0f;

    protected float _cycleTimeX = 100.0f;
    protected float _cycleTimeY = 100.0f;

    protected IPoint2D target;

    public ShakeAnimation(IPoint2D target) {
        this.target = target;
    }

    /**
     * Movement limits.
     */
    public ShakeAnimation bounds(float underX, float overX, float underY, float overY) {
        _underX = underX;
        _overX = overX;
        _underY = underY;
        _overY = overY;
        return this;
    }

    public ShakeAnimation cycleTime(float millis) {
        return cycleTime(millis, millis);
    }

    public ShakeAnimation cycleTime(float millisX, float millisY) {
        _cycleTimeX = millisX;
        _cycleTimeY = millisY;
        return this;
    }

    @Override
    protected void init(float time) {
        super.init(time);
        _startX = target.x();
        _startY = target.y();
        _curMinX = _startX;
        // A zero limit forces the first leg toward the other limit; when both are nonzero, the
        // direction is random.
        if (_overX == 0) {
            _curRangeX = _underX;
        } else if (_underX == 0) {
            _curRangeX = _overX;
        } else {
            _curRangeX = RANDS.nextBoolean() ? _overX : _underX;
        }
        _curMinY = _startY;
        if (_overY == 0) {
            _curRangeY = _underY;
        } else if (_underY == 0) {
            _curRangeY = _overY;
        } else {
            _curRangeY = RANDS.nextBoolean() ? _overY : _underY;
        }
    }

    @Override
    protected float apply(float time) {
        float dt = time - _start;
        float nx, ny;
        if (dt < _duration) {
            float dtx = time - _timeX;
            float dty = time - _timeY;
            if (dtx < _cycleTimeX) {
                nx = _interp.apply(_curMinX, _curRangeX, dtx, _cycleTimeX);
            } else {
                nx = _curMinX + _curRangeX;
                _curMinX = nx;
                // Example: start 10 with limits -2 and 2, and a leg of +2 that ends at 12. The aim
                // is 10 - 2 - 12 = -4, so the next range lies between -2 and -4 and the leg ends
                // between 10 and 8.
                float rangeX = _startX + (_curRangeX < 0 ? _overX : _underX) - _curMinX;
                _curRangeX = rangeX / 2 + (RANDS.nextFloat() * rangeX) / 2;
                _timeX = time;
            }
            if (dty < _cycleTimeY) {
                ny = _interp.apply(_curMinY, _curRangeY, dty, _cycleTimeY);
            } else {
                ny = _curMinY + _curRangeY;
                _curMinY = ny;
                float rangeY = _startY + (_curRangeY < 0 ? _overY : _underY) - _curMinY;
                _curRangeY = rangeY / 2 + (RANDS.nextFloat() * rangeY) / 2;
                _timeY = time;
            }
        } else {
            nx = _startX;
            ny = _startY;
        }
        target.set(nx, ny);
        // Remaining time, which reaches zero or below once the duration has passed.
        return _duration - dt;
    }
}
