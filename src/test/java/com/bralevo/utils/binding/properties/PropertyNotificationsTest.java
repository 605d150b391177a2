package com.bralevo.utils.binding.properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.ObservableValue;
import com.bralevo.utils.binding.collections.ObservableListWrapper;
import com.bralevo.utils.binding.listeners.ChangeListener;
import com.bralevo.utils.binding.listeners.InvalidationListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Change notifications of the binding properties: when they fire, what they carry, and how bindings follow them. */
public class PropertyNotificationsTest {

    private final List<String> log = new ArrayList<>();

    private <T> ChangeListener<T> recorder(final String name) {
        return new ChangeListener<T>() {
            @Override
            public void changed(ObservableValue<? extends T> observable, T oldValue, T newValue) {
                log.add(name + ":" + oldValue + "->" + newValue);
            }
        };
    }

    private InvalidationListener<Observable> counter(final String name) {
        return new InvalidationListener<Observable>() {
            @Override
            public void invalidated(Observable observable) {
                log.add(name);
            }
        };
    }

    @Test
    public void listenersFireOnceAndOnlyOnARealChange() {
        ObjectProperty<String> text = new ObjectProperty<>("a");
        text.addListener(this.<String>recorder("text"));
        text.addListener(counter("invalid"));
        text.setValue("b");
        text.setValue("b");
        assertEquals(Arrays.asList("invalid", "text:a->b"), log);

        log.clear();
        IntegerProperty number = new IntegerProperty(3);
        number.addListener(this.<Number>recorder("n"));
        number.setValue(3.7);
        assertEquals(Integer.valueOf(3), number.getValue());
        number.setValue(null);
        assertEquals(Arrays.asList("n:3->0"), log);
    }

    @Test
    public void boundPropertyFollowsItsSourceAndRefusesOtherWrites() {
        ObjectProperty<String> source = new ObjectProperty<>("x");
        ObjectProperty<String> target = new ObjectProperty<>();
        target.bind(source);
        target.addListener(this.<String>recorder("target"));
        assertEquals("x", target.getValue());

        source.setValue("y");
        assertEquals(Arrays.asList("target:x->y"), log);
        try {
            target.setValue("z");
            fail("a bound property must refuse writes");
        } catch (IllegalStateException expected) {
        }

        target.unbind();
        source.setValue("w");
        assertEquals("y", target.getValue());
        target.setValue("z");
        assertEquals("z", target.getValue());
    }

    @Test
    public void bidirectionalBindingCopiesBothWaysAndDropsTheOldPartner() {
        ObjectProperty<String> a = new ObjectProperty<>("1");
        ObjectProperty<String> b = new ObjectProperty<>("2");
        a.bindBidirectional(b);
        assertEquals("2", a.getValue());
        a.setValue("3");
        assertEquals("3", b.getValue());
        b.setValue("4");
        assertEquals("4", a.getValue());

        ObjectProperty<String> c = new ObjectProperty<>("5");
        a.bindBidirectional(c);
        b.setValue("6");
        assertEquals("5", a.getValue());
        c.setValue("7");
        assertEquals("7", a.getValue());
        assertEquals("6", b.getValue());
    }

    @Test
    public void listenersAddedOrRemovedDuringANotificationTakeEffectAfterIt() {
        final ObjectProperty<String> p = new ObjectProperty<>("a");
        final ChangeListener<String> second = recorder("second");
        final ChangeListener<String> late = recorder("late");
        p.addListener(new ChangeListener<String>() {
            boolean done;

            @Override
            public void changed(ObservableValue<? extends String> o, String oldValue, String newValue) {
                log.add("first");
                if (!done) {
                    done = true;
                    p.removeListener(second);
                    p.addListener(late);
                }
            }
        });
        p.addListener(second);

        p.setValue("b");
        assertEquals(Arrays.asList("first", "second:a->b"), log);
        log.clear();
        p.setValue("c");
        assertEquals(Arrays.asList("first", "late:b->c"), log);
    }

    @Test
    public void pausedTrackingFoldsSourceChangesIntoOneInvalidation() {
        ObjectProperty<String> a = new ObjectProperty<>("a");
        ObjectProperty<String> b = new ObjectProperty<>("b");
        TrackedProperty<String> total = new TrackedProperty<>();
        total.track(a, b);
        total.addListener(counter("total"));

        total.trackStop();
        a.setValue("a1");
        b.setValue("b1");
        a.setValue("a2");
        assertEquals(0, log.size());
        total.trackStart();
        assertEquals(1, log.size());
        b.setValue("b2");
        assertEquals(2, log.size());
    }

    @Test
    public void convertedValueFollowsItsInputAndCannotBeWritten() {
        IntegerProperty number = new IntegerProperty(5);
        ObservableValue<String> text = number.asString();
        text.addListener(this.<String>recorder("text"));
        assertEquals("5", text.getValue());

        number.setValue(7);
        assertEquals("7", text.getValue());
        assertEquals(Arrays.asList("text:5->7"), log);
        try {
            ((Property<String>) text).setValue("x");
            fail("a converted value must refuse writes");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void listFiresWhenANullElementIsReplacedOrRemoved() {
        ObservableListWrapper<String> list = new ObservableListWrapper<>(new ArrayList<>(Arrays.asList("a", null, null)));
        list.addListener(counter("list"));
        list.set(1, "b");
        list.remove(2);
        assertEquals(Arrays.asList("list", "list"), log);
    }

    @Test
    public void subListRemovingANullElementShrinksAndFires() {
        ObservableListWrapper<String> list = new ObservableListWrapper<>(new ArrayList<>(Arrays.asList("a", null, "c")));
        List<String> window = list.subList(0, 2);
        list.addListener(counter("list"));
        window.remove(1);
        window.add("b");
        assertEquals(Arrays.asList("a", "b", "c"), list);
        assertEquals(Arrays.asList("list", "list"), log);
    }

    @Test
    public void stringPropertyWithABeanTakesTheValue() {
        StringProperty title = new StringProperty(this, "Lobby");
        assertEquals("Lobby", title.getValue());
        assertEquals(null, title.getName());
    }
}
