/*
 * Turns a role key into a display label from a fixed table that is filled once when the class
 * loads.
 */
package app.aftersale.status;

import java.util.HashMap;
import java.util.Map;

public class RoleNames {

    private static final Map<String, String> roleLabels = new HashMap<>();

    static {
        roleLabels.put("ROLE_AFTER_SALES", "客服人员");
        roleLabels.put("ROLE_AFTER_SALES_MANAGER", "客服主管");
        roleLabels.put("ROLE_TECHNICIAN", "技术人员");
        roleLabels.put("ROLE_TECHNICIAN_MANAGER", "技术主管");
        roleLabels.put("ROLE_MARKET_LEADER", "市场主管");
        roleLabels.put("ROLE_AFTER_SALES_SUPERVISOR", "客服经理");
        roleLabels.put("ROLE_TECHNICIAN_RECEIVER", "技术收发货人员");
    }

    public static String getRoleLabel(String role) {
        // Any role not in the table, null included, gets one default label rather than null, so a
        // misspelled key quietly shows that default.
        if (roleLabels.containsKey(role)) {
            return roleLabels.get(role);
        }
        return "系统管理员";
    }

}
