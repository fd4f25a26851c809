// Stand-in for a model class of the chat client that app.chat.api copies (the Meiqia client core);
// its vendor classes are not in the tree. Only the fields the copy and its stand-ins use.
package app.chat.api.model;

/** The enterprise settings the chat service hands out. */
public class EnterpriseConfig {
    public InquireForm inquireForm = new InquireForm();
    public InquireTitle inquireTitle = new InquireTitle();
    public Survey survey = new Survey();

    public static class InquireForm {
        /** The form definition as JSON text ("" until loaded). */
        public String json = "";
    }

    public static class InquireTitle {
        public String value;
    }

    public static class Survey {
        public boolean hasSubmittedForm;
    }
}
