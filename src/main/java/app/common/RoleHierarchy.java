/*
 * Names the role strings and maps a role to the role above it: general manager to manager, manager
 * to supervisor, and supervisor to store manager.
 */
package app.common;

public class RoleHierarchy {

    public static final String topManagerRole = "TOP_MANAGER";

    public static final String generalManagerRole = "GENERAL_MANAGER";

    public static final String managerRole = "MANAGER";

    public static final String managerAssistantRole = "MANAGER_ASSISTANT";

    public static final String supervisorRole = "SUPERVISOR";

    public static final String supervisorAssistantRole = "SUPERVISOR_ASSISTANT";

    public static final String storeManagerRole = "STORE_MANAGER";

    public static final String cloudStoreManagerRole = "CLOUD_STORE_MANAGER";

    public static final String employeeRole = "EMPLOYEE";

    public static String getParentRole(String role) {
        // A null role throws NullPointerException here, since equals is called on it. Store
        // manager and any unlisted role both give an empty string.
        if (role.equals(storeManagerRole)) {
            return "";
        } else if (role.equals(supervisorRole)) {
            return storeManagerRole;
        } else if (role.equals(managerRole)) {
            return supervisorRole;
        } else if (role.equals(generalManagerRole)) {
            return managerRole;
        }
        return "";
    }
}
