// Stand-in for a model class of the chat client that app.chat.api copies (the Meiqia client core);
// its vendor classes are not in the tree. Only the fields the copy and its stand-ins use.
package app.chat.api.model;

import org.json.JSONObject;

/** The pre-chat form: "menus" (inquiry menu) and "inputs" (customer details), each with a "status". */
public class InquireFormConfig {
    public boolean captchaEnabled;
    public JSONObject inputs = new JSONObject();
    public JSONObject menus = new JSONObject();
    public String title;
}
