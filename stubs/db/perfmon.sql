-- Stand-in of the maker's database server: its monitoring views and functions, on PostgreSQL 15
-- with the perfmon extension (perfmon.c). Loaded by stubs/db/start; safe to load again.
-- "SESSION ID" is the session's backend id, fixed for the session's life.

CREATE SCHEMA IF NOT EXISTS info_schem;

CREATE OR REPLACE FUNCTION current_session_id() RETURNS int4
	AS 'perfmon', 'perfmon_session_id' LANGUAGE C STRICT;

CREATE OR REPLACE FUNCTION sys_is_currentuser_dba() RETURNS boolean
	AS $$ SELECT rolsuper FROM pg_roles WHERE rolname = current_user $$ LANGUAGE sql STABLE;

CREATE OR REPLACE FUNCTION info_schem.perfmon_sessions(OUT session_id int4, OUT pid int4,
	OUT sql_count int8, OUT commits int8, OUT rollbacks int8, OUT locks int8, OUT mem_kb int8,
	OUT last_sql text) RETURNS SETOF record
	AS 'perfmon', 'perfmon_sessions' LANGUAGE C STRICT;

CREATE OR REPLACE FUNCTION sys_reset_all_session_stat() RETURNS void
	AS 'perfmon', 'perfmon_reset_sessions' LANGUAGE C STRICT;

CREATE OR REPLACE VIEW info_schem.v_sys_sessions AS
SELECT s.session_id AS "SESSION ID",
	a.usename::text AS "LOGON USER",
	a.usename::text AS "CURRENT USER",
	to_char(a.backend_start, 'YYYY-MM-DD HH24:MI:SS') AS logontime,
	a.application_name::text AS appname,
	a.datname::text AS dbname,
	s.mem_kb AS "TOTAL MEMORYCONTEXT",
	s.sql_count::int4 AS "SQL COUNT",
	s.last_sql AS "LAST SQL",
	CASE WHEN a.state = 'active' THEN a.query ELSE '' END AS "CURRENT SQL",
	coalesce(a.backend_xid::text::int8, 0)::int4 AS "CURRENT XID",
	(SELECT count(*) FROM pg_locks l WHERE l.pid = a.pid AND l.granted) AS "CURRENT PHY LOCK",
	s.locks AS "TOTAL LOCK",
	s.commits AS "X COMMIT",
	s.rollbacks AS "X ROLLBACK"
FROM pg_stat_activity a JOIN info_schem.perfmon_sessions() s ON s.pid = a.pid
WHERE a.backend_type = 'client backend';

-- figures of the current database, the background writer and the WAL
CREATE OR REPLACE VIEW info_schem.v_buffer_stats AS
SELECT d.blks_hit AS bufferread,
	b.buffers_alloc AS bufferwrite,
	d.blks_read AS dataread,
	b.buffers_checkpoint + b.buffers_clean + b.buffers_backend AS datawrite,
	CASE WHEN d.blks_hit + d.blks_read = 0 THEN 0
		ELSE d.blks_hit::float8 / (d.blks_hit + d.blks_read) END::float4 AS bufferhit,
	(SELECT setting::int8 FROM pg_settings WHERE name = 'shared_buffers') AS buffersize
FROM pg_stat_database d, pg_stat_bgwriter b
WHERE d.datname = current_database();

-- PostgreSQL counts no reads of the WAL or of the control file: LOGREAD and CTRLREAD are 0.
-- Each checkpoint rewrites the control file: CTRLWRITE counts them.
CREATE OR REPLACE VIEW info_schem.v_storage_stats AS
SELECT v.dataread, v.datawrite,
	0::int8 AS logread, w.wal_write AS logwrite,
	0::int8 AS ctrlread, b.checkpoints_timed + b.checkpoints_req AS ctrlwrite,
	v.bufferread, v.bufferwrite
FROM info_schem.v_buffer_stats v, pg_stat_wal w, pg_stat_bgwriter b;

CREATE OR REPLACE FUNCTION sys_reset_storage_stat() RETURNS void AS $$
	SELECT pg_stat_reset();
	SELECT pg_stat_reset_shared('bgwriter');
	SELECT pg_stat_reset_shared('wal');
$$ LANGUAGE sql;

-- sessions that wait on a lock in a cycle of waits
CREATE OR REPLACE VIEW info_schem.v_sys_deadlock AS
WITH RECURSIVE waits(pid, blocker) AS (
	SELECT pid, unnest(pg_blocking_pids(pid)) FROM pg_stat_activity WHERE wait_event_type = 'Lock'
), reach(start, cur, path) AS (
	SELECT pid, blocker, ARRAY[pid] FROM waits
	UNION ALL
	SELECT r.start, w.blocker, r.path || r.cur FROM reach r JOIN waits w ON w.pid = r.cur
	WHERE NOT r.cur = ANY (r.path)
)
SELECT coalesce(a.backend_xid::text::int8, 0)::int4 AS xid,
	coalesce(l.relation::int8, l.transactionid::text::int8) AS "OBJECT ID",
	l.mode AS lockmode,
	s.session_id AS "SESSION ID",
	a.application_name::text AS appname,
	a.query AS "CURRENT SQL",
	a.pid AS handle
FROM (SELECT DISTINCT start FROM reach WHERE cur = start) c
	JOIN pg_stat_activity a ON a.pid = c.start
	JOIN pg_locks l ON l.pid = a.pid AND NOT l.granted
	JOIN info_schem.perfmon_sessions() s ON s.pid = a.pid;

-- rolls back the session's transaction by cancelling its waiting statement
CREATE OR REPLACE FUNCTION sys_resolve_deadlock(session int2, xid int8, handle text, object int4)
	RETURNS boolean
	AS $$ SELECT pg_cancel_backend(handle::int) $$ LANGUAGE sql;

CREATE OR REPLACE FUNCTION info_schem.perfmon_top_memory_contexts(OUT name text, OUT parent text,
	OUT firstchild text, OUT nextchild text, OUT total int8, OUT used int8) RETURNS SETOF record
	AS 'perfmon', 'perfmon_top_memory_contexts' LANGUAGE C STRICT;

CREATE OR REPLACE VIEW info_schem.v_sys_globaltopmemorycontext AS
SELECT * FROM info_schem.perfmon_top_memory_contexts();

CREATE OR REPLACE FUNCTION SessionMemoryContextShow(int2) RETURNS SETOF record
	AS 'perfmon', 'perfmon_session_memory_contexts' LANGUAGE C STRICT;

CREATE OR REPLACE FUNCTION info_schem.perfmon_top_cost_sqls(OUT sql text, OUT seconds float8)
	RETURNS SETOF record
	AS 'perfmon', 'perfmon_top_cost_sqls' LANGUAGE C STRICT;

CREATE OR REPLACE VIEW info_schem.v_sys_top_cost_sqls AS
SELECT sql, round(seconds::numeric, 3) AS "TIME(s)" FROM info_schem.perfmon_top_cost_sqls();
