// Stand-in for AndroidX Lifecycle's ViewModelInitializer: the model class and the function that creates it from the creation extras.
package viewmodel;

import kotlin.jvm.functions.Function1;

public final class InitializerEntry {
    public final Class<?> modelClass;
    public final Function1<CreationArgs, Object> initializer;

    public InitializerEntry(Class<?> modelClass, Function1<CreationArgs, Object> initializer) {
        this.modelClass = modelClass;
        this.initializer = initializer;
    }
}
