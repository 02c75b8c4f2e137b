// Stand-in for AndroidX Lifecycle's ViewModelProvider.Factory.
package androidx.lifecycle;

import viewmodel.CreationArgs;

public interface S_2 {
    O_2 G(Class<?> modelClass, CreationArgs extras);
}
