package param;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/** Takes the calls recorded in the warehouse stand-in's staging.call_log, through ConnectDB. */
class CallLog {
    /** Returns the calls in order, as "fn_name" or "fn_name(parameter)", and empties the log. */
    static List<String> take() throws SQLException {
        List<String> calls = new ArrayList<>();
        // Deleting with RETURNING reads and empties the log in one statement, so no call is lost
        // between the two steps.
        try (Connection conn = ConnectDB.getConnection();
                Statement statement = conn.createStatement();
                ResultSet rs = statement.executeQuery("WITH taken AS (DELETE FROM staging.call_log RETURNING *)"
                        + " SELECT function_name, parameter FROM taken ORDER BY id")) {
            while (rs.next()) {
                String parameter = rs.getString(2);
                // A null parameter marks a call without arguments.
                calls.add(rs.getString(1) + (parameter == null ? "" : "(" + parameter + ")"));
            }
        }
        return calls;
    }
}
