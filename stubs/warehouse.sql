-- Stand-in for the data warehouse's staging functions that param.Run and param.AdResponse call.
-- The real functions live in the warehouse database; these only record each call in
-- staging.call_log, and the functions with an integer result return how many times they have now
-- been called with that argument.
CREATE SCHEMA IF NOT EXISTS staging;

CREATE TABLE IF NOT EXISTS staging.call_log (
    id serial PRIMARY KEY,
    function_name text NOT NULL,
    parameter integer,
    called_at timestamptz NOT NULL DEFAULT now()
);

CREATE OR REPLACE FUNCTION staging.log_call(fn text, p integer) RETURNS integer LANGUAGE plpgsql AS $$
BEGIN
    INSERT INTO staging.call_log (function_name, parameter) VALUES (fn, p);
    RETURN (SELECT count(*) FROM staging.call_log WHERE function_name = fn AND parameter IS NOT DISTINCT FROM p);
END $$;

DO $$
DECLARE
    f text;
BEGIN
    FOREACH f IN ARRAY ARRAY['fn_manage_process_tasks_with_parameter', 'fn_test2',
            'fn_manage_ad_response_process_tasks'] LOOP
        EXECUTE format('CREATE OR REPLACE FUNCTION staging.%I(p integer) RETURNS integer LANGUAGE sql AS %L',
            f, format('SELECT staging.log_call(%L, p)', f));
    END LOOP;
    FOREACH f IN ARRAY ARRAY['fn_refresh_monthly_site_traffic_report', 'fn_promote_daily_report',
            'fn_promote_monthly_traffic_report', 'fn_promote_monthly_partner_report',
            'fn_promote_monthly_impression_inventory', 'fn_promote_daily_cumulative_ad_response',
            'fn_promote_daily_ad_response_report', 'fn_promote_monthly_ad_response_report',
            'fn_promote_monthly_forecast_report', 'fn_promote_daily_doubleclick_report',
            'fn_promote_daily_adm_data_feed', 'fn_promote_monthly_doubleclick_forecast',
            'fn_promote_daily_3rd_network_performance_report',
            'fn_promote_monthly_3rd_network_performance_report',
            'fn_promote_daily_event_tracker_report', 'fn_promote_monthly_event_tracker_report',
            'fn_promote_daily_3rd_network_summary_report',
            'fn_promote_monthly_3rd_network_summary_report', 'fn_promote_daily_resolve_user_agent',
            'fn_promote_daily_copy_ad_responses'] LOOP
        EXECUTE format('CREATE OR REPLACE FUNCTION staging.%I() RETURNS void LANGUAGE sql AS %L',
            f, format('SELECT staging.log_call(%L, NULL)', f));
    END LOOP;
END $$;
