/*
 * Stand-in of the maker's database server: the per-session statistics and the list of the
 * longest-running statements that its monitoring views expose, kept in shared memory.
 * Loaded through shared_preload_libraries; the views are in perfmon.sql.
 */
#include "postgres.h"

#include "access/xact.h"
#include "executor/executor.h"
#include "fmgr.h"
#include "funcapi.h"
#include "miscadmin.h"
#include "storage/backendid.h"
#include "storage/ipc.h"
#include "storage/lock.h"
#include "storage/lwlock.h"
#include "storage/proc.h"
#include "storage/shmem.h"
#include "tcop/utility.h"
#include "utils/builtins.h"
#include "utils/guc.h"
#include "utils/memutils.h"
#include "utils/timestamp.h"

PG_MODULE_MAGIC;

#define SQL_LEN 1024
#define TOP_MAX 100

typedef struct SessionStat
{
	int			pid;
	int64		sql_count;
	int64		commits;
	int64		rollbacks;
	int64		locks;
	int64		mem_kb;
	char		last_sql[SQL_LEN];
} SessionStat;

typedef struct TopSql
{
	double		seconds;
	char		sql[SQL_LEN];
} TopSql;

typedef struct PerfmonShared
{
	LWLock	   *lock;
	int			ntop;
	TopSql		top[TOP_MAX];
	SessionStat sessions[FLEXIBLE_ARRAY_MEMBER];	/* indexed by backend id */
} PerfmonShared;

static PerfmonShared *shared = NULL;
static int	top_cost_sql_list_len = 10;
static int	nesting_level = 0;

static shmem_request_hook_type prev_shmem_request_hook = NULL;
static shmem_startup_hook_type prev_shmem_startup_hook = NULL;
static ExecutorRun_hook_type prev_ExecutorRun = NULL;
static ExecutorFinish_hook_type prev_ExecutorFinish = NULL;
static ExecutorEnd_hook_type prev_ExecutorEnd = NULL;
static ProcessUtility_hook_type prev_ProcessUtility = NULL;

void		_PG_init(void);

static Size
perfmon_size(void)
{
	return add_size(offsetof(PerfmonShared, sessions),
					mul_size(MaxBackends + 1, sizeof(SessionStat)));
}

static void
perfmon_shmem_request(void)
{
	if (prev_shmem_request_hook)
		prev_shmem_request_hook();
	RequestAddinShmemSpace(perfmon_size());
	RequestNamedLWLockTranche("perfmon", 1);
}

static void
perfmon_shmem_startup(void)
{
	bool		found;

	if (prev_shmem_startup_hook)
		prev_shmem_startup_hook();
	LWLockAcquire(AddinShmemInitLock, LW_EXCLUSIVE);
	shared = ShmemInitStruct("perfmon", perfmon_size(), &found);
	if (!found)
	{
		memset(shared, 0, perfmon_size());
		shared->lock = &(GetNamedLWLockTranche("perfmon"))->lock;
	}
	LWLockRelease(AddinShmemInitLock);
}

static SessionStat *
my_stat(void)
{
	if (shared == NULL || MyBackendId == InvalidBackendId || MyBackendId > MaxBackends)
		return NULL;
	return &shared->sessions[MyBackendId];
}

/* a new backend takes over its slot with zeroed counters */
static SessionStat *
my_stat_checked(void)
{
	SessionStat *s = my_stat();

	if (s != NULL && s->pid != MyProcPid)
	{
		memset(s, 0, sizeof(SessionStat));
		s->pid = MyProcPid;
	}
	return s;
}

/* records the statement at location (length len, 0 for the rest) of the query string src */
static void
record_statement(const char *src, int location, int len)
{
	SessionStat *s;
	double		seconds;
	char		sql[SQL_LEN];

	if (src == NULL || (s = my_stat_checked()) == NULL)
		return;
	if (location > 0 && location < strlen(src))
		src += location;
	strlcpy(sql, src, len > 0 && len < SQL_LEN ? len + 1 : SQL_LEN);
	seconds = (double) (GetCurrentTimestamp() - GetCurrentStatementStartTimestamp()) / USECS_PER_SEC;

	LWLockAcquire(shared->lock, LW_EXCLUSIVE);
	s->sql_count++;
	s->mem_kb = MemoryContextMemAllocated(TopMemoryContext, true) / 1024;
	strlcpy(s->last_sql, sql, SQL_LEN);
	if (shared->ntop < TOP_MAX)
	{
		shared->top[shared->ntop].seconds = seconds;
		strlcpy(shared->top[shared->ntop].sql, sql, SQL_LEN);
		shared->ntop++;
	}
	else
	{
		int			min = 0;

		for (int i = 1; i < TOP_MAX; i++)
			if (shared->top[i].seconds < shared->top[min].seconds)
				min = i;
		if (shared->top[min].seconds < seconds)
		{
			shared->top[min].seconds = seconds;
			strlcpy(shared->top[min].sql, sql, SQL_LEN);
		}
	}
	LWLockRelease(shared->lock);
}

static void
perfmon_ExecutorRun(QueryDesc *queryDesc, ScanDirection direction, uint64 count, bool execute_once)
{
	nesting_level++;
	PG_TRY();
	{
		if (prev_ExecutorRun)
			prev_ExecutorRun(queryDesc, direction, count, execute_once);
		else
			standard_ExecutorRun(queryDesc, direction, count, execute_once);
	}
	PG_FINALLY();
	{
		nesting_level--;
	}
	PG_END_TRY();
}

static void
perfmon_ExecutorFinish(QueryDesc *queryDesc)
{
	nesting_level++;
	PG_TRY();
	{
		if (prev_ExecutorFinish)
			prev_ExecutorFinish(queryDesc);
		else
			standard_ExecutorFinish(queryDesc);
	}
	PG_FINALLY();
	{
		nesting_level--;
	}
	PG_END_TRY();
}

static void
perfmon_ExecutorEnd(QueryDesc *queryDesc)
{
	if (nesting_level == 0)
		record_statement(queryDesc->sourceText, queryDesc->plannedstmt->stmt_location,
						 queryDesc->plannedstmt->stmt_len);
	if (prev_ExecutorEnd)
		prev_ExecutorEnd(queryDesc);
	else
		standard_ExecutorEnd(queryDesc);
}

static void
perfmon_ProcessUtility(PlannedStmt *pstmt, const char *queryString, bool readOnlyTree,
					   ProcessUtilityContext context, ParamListInfo params,
					   QueryEnvironment *queryEnv, DestReceiver *dest, QueryCompletion *qc)
{
	bool		top = (nesting_level == 0);

	nesting_level++;
	PG_TRY();
	{
		if (prev_ProcessUtility)
			prev_ProcessUtility(pstmt, queryString, readOnlyTree, context, params, queryEnv, dest, qc);
		else
			standard_ProcessUtility(pstmt, queryString, readOnlyTree, context, params, queryEnv, dest, qc);
	}
	PG_FINALLY();
	{
		nesting_level--;
	}
	PG_END_TRY();
	if (top)
		record_statement(queryString, pstmt->stmt_location, pstmt->stmt_len);
}

/* locks this backend holds now */
static int64
count_my_locks(void)
{
	LockData   *data = GetLockStatusData();
	int64		n = 0;

	for (int i = 0; i < data->nelements; i++)
		if (data->locks[i].pid == MyProcPid && data->locks[i].holdMask != 0)
			n++;
	return n;
}

static void
perfmon_xact_callback(XactEvent event, void *arg)
{
	SessionStat *s;

	if ((event != XACT_EVENT_COMMIT && event != XACT_EVENT_ABORT) || (s = my_stat_checked()) == NULL)
		return;
	s->locks += count_my_locks();
	if (event == XACT_EVENT_COMMIT)
		s->commits++;
	else
		s->rollbacks++;
}

static void
assign_top_cost_sql_list_len(int newval, void *extra)
{
	if (newval == 0 && shared != NULL && MyProc != NULL)
	{
		LWLockAcquire(shared->lock, LW_EXCLUSIVE);
		shared->ntop = 0;
		LWLockRelease(shared->lock);
	}
}

void
_PG_init(void)
{
	if (!process_shared_preload_libraries_in_progress)
		return;

	DefineCustomIntVariable("top_cost_sql_list_len",
							"Length of the list of the longest-running statements; 0 empties it.",
							NULL, &top_cost_sql_list_len, 10, 0, TOP_MAX,
							PGC_USERSET, 0, NULL, assign_top_cost_sql_list_len, NULL);
	MarkGUCPrefixReserved("perfmon");

	prev_shmem_request_hook = shmem_request_hook;
	shmem_request_hook = perfmon_shmem_request;
	prev_shmem_startup_hook = shmem_startup_hook;
	shmem_startup_hook = perfmon_shmem_startup;
	prev_ExecutorRun = ExecutorRun_hook;
	ExecutorRun_hook = perfmon_ExecutorRun;
	prev_ExecutorFinish = ExecutorFinish_hook;
	ExecutorFinish_hook = perfmon_ExecutorFinish;
	prev_ExecutorEnd = ExecutorEnd_hook;
	ExecutorEnd_hook = perfmon_ExecutorEnd;
	prev_ProcessUtility = ProcessUtility_hook;
	ProcessUtility_hook = perfmon_ProcessUtility;
	RegisterXactCallback(perfmon_xact_callback, NULL);
}

PG_FUNCTION_INFO_V1(perfmon_session_id);
Datum
perfmon_session_id(PG_FUNCTION_ARGS)
{
	my_stat_checked();
	PG_RETURN_INT32(MyBackendId);
}

/* session_id, pid, sql_count, commits, rollbacks, locks, mem_kb, last_sql */
PG_FUNCTION_INFO_V1(perfmon_sessions);
Datum
perfmon_sessions(PG_FUNCTION_ARGS)
{
	ReturnSetInfo *rsinfo = (ReturnSetInfo *) fcinfo->resultinfo;

	InitMaterializedSRF(fcinfo, 0);
	my_stat_checked();
	LWLockAcquire(shared->lock, LW_SHARED);
	for (int i = 1; i <= MaxBackends; i++)
	{
		SessionStat *s = &shared->sessions[i];
		Datum		values[8];
		bool		nulls[8] = {0};

		if (s->pid == 0)
			continue;
		values[0] = Int32GetDatum(i);
		values[1] = Int32GetDatum(s->pid);
		values[2] = Int64GetDatum(s->sql_count);
		values[3] = Int64GetDatum(s->commits);
		values[4] = Int64GetDatum(s->rollbacks);
		values[5] = Int64GetDatum(s->locks);
		values[6] = Int64GetDatum(s->mem_kb);
		values[7] = CStringGetTextDatum(s->last_sql);
		tuplestore_putvalues(rsinfo->setResult, rsinfo->setDesc, values, nulls);
	}
	LWLockRelease(shared->lock);
	return (Datum) 0;
}

PG_FUNCTION_INFO_V1(perfmon_reset_sessions);
Datum
perfmon_reset_sessions(PG_FUNCTION_ARGS)
{
	LWLockAcquire(shared->lock, LW_EXCLUSIVE);
	for (int i = 1; i <= MaxBackends; i++)
	{
		SessionStat *s = &shared->sessions[i];

		s->sql_count = s->commits = s->rollbacks = s->locks = 0;
	}
	LWLockRelease(shared->lock);
	PG_RETURN_VOID();
}

static int
compare_top(const void *a, const void *b)
{
	double		x = ((const TopSql *) a)->seconds;
	double		y = ((const TopSql *) b)->seconds;

	return (x < y) - (x > y);
}

/* the longest-running statements, longest first, at most top_cost_sql_list_len */
PG_FUNCTION_INFO_V1(perfmon_top_cost_sqls);
Datum
perfmon_top_cost_sqls(PG_FUNCTION_ARGS)
{
	ReturnSetInfo *rsinfo = (ReturnSetInfo *) fcinfo->resultinfo;
	TopSql	   *copy = palloc(sizeof(TopSql) * TOP_MAX);
	int			n;

	InitMaterializedSRF(fcinfo, 0);
	LWLockAcquire(shared->lock, LW_SHARED);
	n = shared->ntop;
	memcpy(copy, shared->top, sizeof(TopSql) * n);
	LWLockRelease(shared->lock);
	qsort(copy, n, sizeof(TopSql), compare_top);
	for (int i = 0; i < n && i < top_cost_sql_list_len; i++)
	{
		Datum		values[2];
		bool		nulls[2] = {0};

		values[0] = CStringGetTextDatum(copy[i].sql);
		values[1] = Float8GetDatum(copy[i].seconds);
		tuplestore_putvalues(rsinfo->setResult, rsinfo->setDesc, values, nulls);
	}
	return (Datum) 0;
}

static void
put_context(ReturnSetInfo *rsinfo, AttInMetadata *meta, bool with_id, MemoryContext c,
			int level, int maxlevel)
{
	MemoryContextCounters counters = {0};
	char		total[32],
				used[32],
				id[16];
	char	   *values[7];
	int			k = 0;

	c->methods->stats(c, NULL, NULL, &counters, false);
	snprintf(id, sizeof(id), "%d", MyBackendId);
	snprintf(total, sizeof(total), "%ld", (long) (counters.totalspace / 1024));
	snprintf(used, sizeof(used), "%ld", (long) ((counters.totalspace - counters.freespace) / 1024));
	if (with_id)
		values[k++] = id;
	values[k++] = (char *) c->name;
	values[k++] = c->parent ? (char *) c->parent->name : "";
	values[k++] = c->firstchild ? (char *) c->firstchild->name : "";
	values[k++] = c->nextchild ? (char *) c->nextchild->name : "";
	values[k++] = total;
	values[k++] = used;
	tuplestore_puttuple(rsinfo->setResult, BuildTupleFromCStrings(meta, values));

	if (level < maxlevel)
		for (MemoryContext child = c->firstchild; child != NULL; child = child->nextchild)
			put_context(rsinfo, meta, with_id, child, level + 1, maxlevel);
}

/*
 * The calling session's memory contexts from TopMemoryContext down to the given depth, with or
 * without a leading session id column: name, parent, first child, next sibling, total and used KB.
 */
static Datum
memory_contexts(FunctionCallInfo fcinfo, bool with_id, int maxlevel)
{
	ReturnSetInfo *rsinfo = (ReturnSetInfo *) fcinfo->resultinfo;

	InitMaterializedSRF(fcinfo, 0);
	put_context(rsinfo, TupleDescGetAttInMetadata(rsinfo->setDesc), with_id, TopMemoryContext, 0, maxlevel);
	return (Datum) 0;
}

PG_FUNCTION_INFO_V1(perfmon_top_memory_contexts);
Datum
perfmon_top_memory_contexts(PG_FUNCTION_ARGS)
{
	return memory_contexts(fcinfo, false, 1);
}

PG_FUNCTION_INFO_V1(perfmon_session_memory_contexts);
Datum
perfmon_session_memory_contexts(PG_FUNCTION_ARGS)
{
	return memory_contexts(fcinfo, true, INT_MAX);
}
