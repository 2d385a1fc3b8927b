// Stand-in for the Zendesk SDK's zendesk.core.Identity (host SDK, not served here).
package zendesk.core;

public interface Identity {
}
