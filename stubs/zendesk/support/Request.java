// Stand-in for the Zendesk SDK's zendesk.support.Request (host SDK, not served here): a filed ticket.
package zendesk.support;

public class Request {
}
