// Stand-in for the Zendesk SDK's zendesk.support.CreateRequest (host SDK, not served here): a ticket to file.
package zendesk.support;

import java.util.List;

public class CreateRequest {

    Long ticketFormId;
    List<CustomField> customFields;
    String subject;
    String description;
    List<String> tags;
    List<String> attachments;

    public void setTicketFormId(Long ticketFormId) {
        this.ticketFormId = ticketFormId;
    }

    public void setCustomFields(List<CustomField> customFields) {
        this.customFields = customFields;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setAttachments(List<String> attachments) {
        this.attachments = attachments;
    }
}
