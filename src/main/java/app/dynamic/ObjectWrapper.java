package app.dynamic;

import android.os.IInterface;

/**
 * An object handed across a binder; ObjectWrapperUtil wraps and unwraps it.
 */
public interface ObjectWrapper extends IInterface {
}
