package com.talsaria.kettlebell;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityClient;
import android.app.AlertDialog;
import android.app.IActivityClientController;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * What the screen tests do as a user: wait for the screen, press dialog buttons, pick from
 * spinners, and see where Up goes.
 */
class Screens {

    /**
     * The activity that Up last went to. Robolectric's activity manager does nothing with Up, so
     * the tests watch for it where the activity hands it on.
     */
    static String wentUpTo() {
        return upTo == null ? null : upTo.getComponent().getClassName();
    }

    private static Intent upTo;

    static void watchUp() {
        upTo = null;
        final IActivityClientController controller =
                ReflectionHelpers.callStaticMethod(ActivityClient.class, "getActivityClientController");
        ActivityClient.setActivityClientController((IActivityClientController) Proxy.newProxyInstance(
                IActivityClientController.class.getClassLoader(), new Class<?>[] {IActivityClientController.class},
                new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (method.getName().equals("navigateUpTo")) {
                            upTo = (Intent) args[1];
                            return true;
                        }
                        return method.invoke(controller, args);
                    }
                }));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AlertDialog latestDialog() {
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    static void pick(Spinner spinner, int position) {
        spinner.setSelection(position);
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
    }
}
