// Stand-in for an AndroidX Lifecycle ViewModel created by an initializer factory.
package androidx.lifecycle;

public class L_2 extends O_2 {
}
