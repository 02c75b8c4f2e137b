// Stand-in for Firebase Messaging's background job that loads a result for a Task.
package messaging;

public interface TaskResultSource {
    Object loadResult() throws Exception;
}
