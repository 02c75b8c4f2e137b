// Stand-in for Play services' GmsClient: a client bound to a remote service.
package service;

public abstract class ServiceClient {
    /** The connected service interface. */
    public abstract Object getService();
}
