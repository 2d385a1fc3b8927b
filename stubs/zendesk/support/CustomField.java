// Stand-in for the Zendesk SDK's zendesk.support.CustomField (host SDK, not served here): a ticket field id
// and its value.
package zendesk.support;

public class CustomField {

    final Long id;
    final Object value;

    public CustomField(Long id, Object value) {
        this.id = id;
        this.value = value;
    }
}
