/*
 * Runs AdResponse.main with one numeric code per call and reads back, through CallLog, which
 * database functions that code led to, in call order. Positive codes are expected to reach the
 * task function with the number as its parameter. Each listed negative code maps to its own
 * promote function. The codes -1000 and -2000 call a function named in the second argument. The
 * setup leaves ConnectDB's static connection fields filled in, which CallLog needs before its
 * first query.
 */
package param;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AdResponseTest {
    @BeforeEach
    void emptyCallLog() throws Exception {
        // Zero only points ConnectDB at dw3.
        AdResponse.main(new String[] {"0"});
        // Draining the log here discards anything the setup call recorded, so each test's
        // assertion sees only its own calls.
        CallLog.take();
    }

    @Test
    void taskCallsAdResponseTaskFunction() throws Exception {
        AdResponse.main(new String[] {"7"});
        assertEquals(List.of("fn_manage_ad_response_process_tasks(7)"), CallLog.take());
    }

    @Test
    void promoteCodesCallTheirFunctions() throws Exception {
        // Each pair is a code and the suffix after fn_promote_. The loop covers all fifteen codes
        // in one test, and passing the code as the assertion message names the pair that failed.
        String[][] promotes = {{"-13", "daily_cumulative_ad_response"}, {"-10", "daily_ad_response_report"},
                {"-11", "monthly_ad_response_report"}, {"-16", "monthly_forecast_report"},
                {"-14", "daily_doubleclick_report"}, {"-15", "daily_adm_data_feed"},
                {"-20", "monthly_doubleclick_forecast"}, {"-22", "daily_3rd_network_performance_report"},
                {"-23", "monthly_3rd_network_performance_report"}, {"-25", "daily_event_tracker_report"},
                {"-26", "monthly_event_tracker_report"}, {"-28", "daily_3rd_network_summary_report"},
                {"-29", "monthly_3rd_network_summary_report"}, {"-31", "daily_resolve_user_agent"},
                {"-32", "daily_copy_ad_responses"}};
        for (String[] promote : promotes) {
            AdResponse.main(new String[] {promote[0]});
            assertEquals(List.of("fn_promote_" + promote[1]), CallLog.take(), promote[0]);
        }
    }

    @Test
    void minus1000CallsNamedFunctionWithoutArguments() throws Exception {
        // With -1000 the second argument is a schema-qualified name without parentheses, and the
        // log records only the bare function name with no parameter.
        AdResponse.main(new String[] {"-1000", "staging.fn_promote_daily_copy_ad_responses"});
        assertEquals(List.of("fn_promote_daily_copy_ad_responses"), CallLog.take());
    }

    @Test
    void minus2000CallsFunctionAsGiven() throws Exception {
        // With -2000 the argument carries its own parenthesised parameter, and the call with 9 is
        // expected exactly as written.
        AdResponse.main(new String[] {"-2000", "staging.fn_manage_ad_response_process_tasks(9)"});
        assertEquals(List.of("fn_manage_ad_response_process_tasks(9)"), CallLog.take());
    }

    @Test
    void functionModesWithoutNameThrow() {
        // Both modes take the function name from the second argument, so a one-element array is
        // expected to fail with ArrayIndexOutOfBoundsException.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> AdResponse.main(new String[] {"-1000"}));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> AdResponse.main(new String[] {"-2000"}));
    }

    @Test
    void unlistedNegativeCallsNothing() throws Exception {
        // -12 lies between the listed codes -11 and -13 but maps to nothing, so the log must stay
        // empty.
        AdResponse.main(new String[] {"-12"});
        assertEquals(List.of(), CallLog.take());
    }
}
