// Stand-in for the platform framework's SOA SDK request type: a request names its service
// interface S and its response type R, and the S method it calls.
package ody.soa;

public interface SoaSdkRequest<S, R> {

    /**
     * Name of the S method that serves this request.
     */
    String getClientMethod();
}
