// Stand-in for a CameraX result value printed by a result wrapper.
package config;

public interface ResultValue {
}
