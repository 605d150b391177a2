/*
 * Holds one shared static type factory that maps four fixed private keys to the classes used for
 * the UI helper, sound helper, win animator and win animator data. Each register method binds the
 * given class to its key, and the matching create method asks the factory for an instance under
 * that key and casts it to the caller's type. A create call needs a register call for the same key
 * first, and reset unregisters all four, so a game must register its classes again afterwards.
 */
package com.bralevo.ngm.games.common4.slot.project;

import com.bralevo.ngm.games.common4.core.utils.SilentTypeFactory;
import com.bralevo.ngm.games.common4.slot.audio.SoundHelper;
import com.bralevo.ngm.games.common4.slot.ui.IUserInterface;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.AbstractWinAnimator;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.WinAnimatorData;
import com.bralevo.utils.reflection.TypeFactory;

public class UIComponentsProvider {
    /**
     * Typed as Object so one factory can hold four unrelated base types; type checks come only
     * from each register method's bound and each create method's cast.
     */
    private static TypeFactory<Object> factory = SilentTypeFactory.forClass(Object.class);

    private UIComponentsProvider() {
    }

    //UI helper
    @SuppressWarnings("SameParameterValue")
    public static <T extends IUserInterface> void registerUIHelper(Class<T> clazz) {
        factory.register(Key.UI_HELPER, clazz);
    }

    @SuppressWarnings("unchecked")
    public static <T extends IUserInterface> T createUIHelper() {
        // The cast is unchecked: if the caller's T differs from the registered class, the
        // ClassCastException appears at the caller's assignment, not here.
        return (T) factory.create(Key.UI_HELPER);
    }

    //Sound helper
    @SuppressWarnings("SameParameterValue")
    public static <T extends SoundHelper> void registerSoundHelper(Class<T> clazz) {
        factory.register(Key.SOUND_HELPER, clazz);
    }

    @SuppressWarnings("unchecked")
    public static <T extends SoundHelper> T createSoundHelper() {
        return (T) factory.create(Key.SOUND_HELPER);
    }

    //Win animator
    @SuppressWarnings("SameParameterValue")
    public static <T extends AbstractWinAnimator> void registerWinAnimator(Class<T> clazz) {
        factory.register(Key.WIN_ANIMATOR, clazz);
    }

    @SuppressWarnings("unchecked")
    public static <T extends AbstractWinAnimator> T createWinAnimator() {
        return (T) factory.create(Key.WIN_ANIMATOR);
    }

    //Win animator data
    @SuppressWarnings("SameParameterValue")
    public static <T extends WinAnimatorData> void registerWinAnimatorData(Class<T> clazz) {
        factory.register(Key.WIN_ANIMATOR_DATA, clazz);
    }

    @SuppressWarnings("unchecked")
    public static <T extends WinAnimatorData> T createWinAnimatorData() {
        return (T) factory.create(Key.WIN_ANIMATOR_DATA);
    }

    //Reset
    public static void reset() {
        factory.unregisterAll();
    }


    /**
     * Being private, these keys can only be bound or read through the methods of this class.
     */
    private interface Key {
        String UI_HELPER = "ui_helper";
        String SOUND_HELPER = "sound_helper";
        String WIN_ANIMATOR = "win_animator";
        String WIN_ANIMATOR_DATA = "win_animator_data";
    }

}
