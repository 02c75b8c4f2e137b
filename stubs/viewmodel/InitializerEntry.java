// Stand-in for AndroidX Lifecycle's ViewModelInitializer: the model class it creates.
package viewmodel;

public final class InitializerEntry {
    public final Class<?> modelClass;

    public InitializerEntry(Class<?> modelClass) { this.modelClass = modelClass; }
}
