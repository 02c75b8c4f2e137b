// Stand-in for AndroidX arch core's Function: maps one value to another.
package functions;

public interface Transform {
    Object apply(Object input);
}
