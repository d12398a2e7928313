/*
 * Holds the names of catalog tables, views, columns, functions and schemas that other code uses to
 * build SQL text, plus sequence defaults and limits for numeric types. Every table and view name
 * is built from the SYSTEM_SCHEMAS prefix and a dot, so changing that one constant moves all of
 * them at once. Column names are grouped under the table or view they belong to. The only
 * behaviour is isSystem, which tells whether a schema name is one of the reserved ones.
 */
package com.fenvevo.perfmonitor.util;

/**
 * Every member is static, so callers refer to the class name and need no instance.
 */
public class DBAGlobal {
	/**
	 * Prefix for every qualified catalog name below; for example SYSTEM_ATTRDEF evaluates to
	 * "info_schem.sys_attrdef". It holds the same text as SYSTEMSCHEMAS_CATALOG, so isSystem
	 * treats it as a reserved schema.
	 */
	public final static String SYSTEM_SCHEMAS = "info_schem";
	public final static String SYSTEM_ATTRDEF = SYSTEM_SCHEMAS+".sys_attrdef";
	public final static String SYSTEM_ATTRIBUTE = SYSTEM_SCHEMAS+".sys_attribute";
	public final static String SYSTEM_CLASS = SYSTEM_SCHEMAS+".sys_class";
	public final static String SYSTEM_CONSTRAINT = SYSTEM_SCHEMAS+".sys_constraint";
	public final static String SYSTEM_DATABASE = SYSTEM_SCHEMAS+".sys_database";
	public final static String SYSTEM_DESCRIPTION = SYSTEM_SCHEMAS+".sys_description";
	public final static String SYSTEM_GROUP = SYSTEM_SCHEMAS+".sys_group";
	public final static String SYSTEM_INDEX = SYSTEM_SCHEMAS+".sys_index";
	public final static String SYSTEM_LANGUAGE = SYSTEM_SCHEMAS+".sys_language";
	public final static String SYSTEM_NAMESPACE = SYSTEM_SCHEMAS+".sys_namespace";
	public final static String SYSTEM_PROC = SYSTEM_SCHEMAS+".sys_proc";
	public final static String SYSTEM_TRIGGER = SYSTEM_SCHEMAS+".sys_trigger";
	public final static String SYSTEM_TYPE = SYSTEM_SCHEMAS+".sys_type";
	
	/**
	 * Column names of the sys_attrdef table. Like every column group here, they carry no table
	 * prefix, so a query must name the table itself, either as SYSTEM_ATTRDEF or through an alias.
	 */
	public final static String SYSTEM_ATTRDEF_ADRELID = "adrelid";
	public final static String SYSTEM_ATTRDEF_ADNUM = "adnum";
	public final static String SYSTEM_ATTRDEF_ADSRC = "adsrc";
	
	/**
	 * Columns of sys_attribute. Because each value is only a bare column name, the same text can
	 * appear under several tables. "oid" appears in eight groups: class, constraint, database,
	 * language, namespace, proc, trigger and type.
	 */
	public final static String SYSTEM_ATTRIBUTE_ATTRELID = "attrelid";
	public final static String SYSTEM_ATTRIBUTE_ATTNAME = "attname";
	public final static String SYSTEM_ATTRIBUTE_ATTTYPID = "atttypid";
	public final static String SYSTEM_ATTRIBUTE_ATTLEN = "attlen";
	public final static String SYSTEM_ATTRIBUTE_ATTTYPMOD = "atttypmod";
	public final static String SYSTEM_ATTRIBUTE_ATTNDIMS = "attndims";
	public final static String SYSTEM_ATTRIBUTE_ATTNUM = "attnum";
	public final static String SYSTEM_ATTRIBUTE_ATTNOTNULL = "attnotnull";
	public final static String SYSTEM_ATTRIBUTE_ATTHASDEF = "atthasdef";
	public final static String SYSTEM_ATTRIBUTE_ATTISDROPPED = "attisdropped";

	/**
	 * Columns of sys_class. SYSTEM_CLASS_OID holds the same "oid" text as the other OID constants,
	 * so picking one over another changes nothing in the SQL; it only records which table the
	 * column is read from.
	 */
	public final static String SYSTEM_CLASS_RELNAME = "relname";
	public final static String SYSTEM_CLASS_RELFILENODE = "relfilenode";
	public final static String SYSTEM_CLASS_RELNATTS = "relnatts";
	public final static String SYSTEM_CLASS_RELCHECKS = "relchecks";
	public final static String SYSTEM_CLASS_RELHASPKEY = "relhaspkey";
	public final static String SYSTEM_CLASS_RELKIND = "relkind";
	public final static String SYSTEM_CLASS_RELAM = "relam";
	public final static String SYSTEM_CLASS_RELNAMESPACE = "relnamespace";
	public final static String SYSTEM_CLASS_RELACL = "relacl";
	public final static String SYSTEM_CLASS_OID = "oid";
	public final static String SYSTEM_CLASS_RELOWNER = "relowner";
	public final static String SYSTEM_CLASS_RELHASOIDS = "relhasoids";

	/**
	 * Columns of sys_constraint, used the same way as the groups above: as bare identifiers next
	 * to the SYSTEM_CONSTRAINT table name.
	 */
	public final static String SYSTEM_CONSTRAINT_CONTYPE = "contype";
	public final static String SYSTEM_CONSTRAINT_CONRELID = "conrelid";
	public final static String SYSTEM_CONSTRAINT_CONFRELID = "confrelid";
	public final static String SYSTEM_CONSTRAINT_CONKEY = "conkey";
	public final static String SYSTEM_CONSTRAINT_CONFKEY = "confkey";
	public final static String SYSTEM_CONSTRAINT_CONNAME = "conname";
	public final static String SYSTEM_CONSTRAINT_CONNAMESPACE = "connamespace";
	public final static String SYSTEM_CONSTRAINT_CONSRC = "consrc";
	public final static String SYSTEM_CONSTRAINT_OID = "oid";
	public final static String SYSTEM_CONSTRAINT_CONFUPDTYPE = "confupdtype";
	public final static String SYSTEM_CONSTRAINT_CONFDELTYPE = "confdeltype";
	public final static String SYSTEM_CONSTRAINT_CONFMATCHTYPE = "confmatchtype";
	public final static String SYSTEM_CONSTRAINT_CONDEFERRABLE = "condeferrable";
	public final static String SYSTEM_CONSTRAINT_CONDEFERRED = "condeferred";

	/**
	 * Columns of sys_database; SYSTEM_DATABASE_OID is again just "oid".
	 */
	public final static String SYSTEM_DATABASE_OID = "oid";
	public final static String SYSTEM_DATABASE_DATPATH = "datpath";
	public final static String SYSTEM_DATABASE_DATALLOWCONN = "datallowconn";
	public final static String SYSTEM_DATABASE_ENCODING = "encoding";
	public final static String SYSTEM_DATABASE_DATDBA = "datdba";
	public final static String SYSTEM_DATABASE_DATNAME = "datname";
	public final static String SYSTEM_DATABASE_DATACL = "datacl";
	public final static String SYSTEM_DATABASE_DATLASTSYSOID = "datlastsysoid";

	/**
	 * Columns of sys_description.
	 */
	public final static String SYSTEM_DESCRIPTION_OBJOID = "objoid";
	public final static String SYSTEM_DESCRIPTION_DESCRIPTION = "description";
	public final static String SYSTEM_DESCRIPTION_OBJSUBID = "objsubid";

	/**
	 * Columns of sys_group.
	 */
	public final static String SYSTEM_GROUP_GROSYSID = "grosysid";
	public final static String SYSTEM_GROUP_GROLIST = "grolist";
	public final static String SYSTEM_GROUP_GRONAME = "groname";

	/**
	 * Columns of sys_index. This group has no "oid" constant, unlike most of the other tables
	 * here.
	 */
	public final static String SYSTEM_INDEX_INDEXRELID = "indexrelid";
	public final static String SYSTEM_INDEX_INDISCLUSTERED = "indisclustered";
	public final static String SYSTEM_INDEX_INDISUNIQUE = "indisunique";
	public final static String SYSTEM_INDEX_INDISPRIMARY = "indisprimary";
	public final static String SYSTEM_INDEX_INDKEY = "indkey";	

	public final static String SYSTEM_LANGUAGE_OID = "oid";
	public final static String SYSTEM_LANGUAGE_LANNAME = "lanname";
	
	/**
	 * Columns of sys_namespace.
	 */
	public final static String SYSTEM_NAMESPACE_NSPNAME = "nspname";
	public final static String SYSTEM_NAMESPACE_OID = "oid";
	public final static String SYSTEM_NAMESPACE_NSPOWNER = "nspowner";
	public final static String SYSTEM_NAMESPACE_NSPACL = "nspacl";

	/**
	 * Columns of sys_proc, the largest column group in this class.
	 */
	public final static String SYSTEM_PROC_PRONAME = "proname";
	public final static String SYSTEM_PROC_OID = "oid";
	public final static String SYSTEM_PROC_PRONAMESPACE = "pronamespace";
	public final static String SYSTEM_PROC_PROOWNER = "proowner";
	public final static String SYSTEM_PROC_PROISSTRICT = "proisstrict";
	public final static String SYSTEM_PROC_PRORETSET = "proretset";
	public final static String SYSTEM_PROC_PROVOLATILE = "provolatile";
	public final static String SYSTEM_PROC_PRONARGS = "pronargs";
	public final static String SYSTEM_PROC_PRORETTYPE = "prorettype";
	public final static String SYSTEM_PROC_PROARGTYPES = "proargtypes";
	public final static String SYSTEM_PROC_PROSRC = "prosrc";
	public final static String SYSTEM_PROC_PROACL = "proacl";
	public final static String SYSTEM_PROC_PROLANG = "prolang";

	/**
	 * Columns of sys_trigger.
	 */
	public final static String SYSTEM_TRIGGER_TGRELID = "tgrelid";
	public final static String SYSTEM_TRIGGER_TGNAME = "tgname";
	public final static String SYSTEM_TRIGGER_TGFOID = "tgfoid";	
	public final static String SYSTEM_TRIGGER_TGTYPE = "tgtype";
	public final static String SYSTEM_TRIGGER_OID = "oid";
	public final static String SYSTEM_TRIGGER_TGISCONSTRAINT = "tgisconstraint";

	/**
	 * Columns of sys_type.
	 */
	public final static String SYSTEM_TYPE_TYPNAME = "typname";
	public final static String SYSTEM_TYPE_TYPELEM = "typelem";
	public final static String SYSTEM_TYPE_OID = "oid";
	public final static String SYSTEM_TYPE_TYPLEN = "typlen";
	
	/**
	 * Views in the same schema, named with the same prefix rule. For example, SYSTEM_USER
	 * evaluates to "info_schem.v_sys_user" and SYSTEM_TABLES to "info_schem.sys_tables".
	 */
	public final static String SYSTEM_INDEXES = SYSTEM_SCHEMAS+".sys_indexes";
	public final static String SYSTEM_TABLES = SYSTEM_SCHEMAS+".sys_tables";
	public final static String SYSTEM_USER = SYSTEM_SCHEMAS+".v_sys_user";
	public final static String SYSTEM_VIEWS = SYSTEM_SCHEMAS+".sys_views";
	
	/**
	 * Columns of the sys_indexes view. SCHEMANAME and TABLENAME share their text with the matching
	 * constants of sys_tables, and SCHEMANAME also with sys_views.
	 */
	public final static String SYSTEM_INDEXES_SCHEMANAME = "schemaname";
	public final static String SYSTEM_INDEXES_TABLENAME = "tablename";
	public final static String SYSTEM_INDEXES_INDEXNAME = "indexname";
	public final static String SYSTEM_INDEXES_INDEXDEF = "indexdef";

	public final static String SYSTEM_TABLES_SCHEMANAME = "schemaname";
	public final static String SYSTEM_TABLES_TABLENAME = "tablename";
	public final static String SYSTEM_TABLES_TABLEOWNER = "tableowner";
	
	/**
	 * Columns of the v_sys_user view named by SYSTEM_USER.
	 */
	public final static String SYSTEM_USER_USESYSID = "usesysid";
	public final static String SYSTEM_USER_VALUNTIL = "valuntil";
	public final static String SYSTEM_USER_USESUPER = "usesuper";
	public final static String SYSTEM_USER_USECREATEDB = "usecreatedb";	
	public final static String SYSTEM_USER_USECATUPD = "usecatupd";
	public final static String SYSTEM_USER_USENAME = "usename";
	
	/**
	 * Columns of the sys_views view.
	 */
	public final static String SYSTEM_VIEWS_SCHEMANAME = "schemaname";
	public final static String SYSTEM_VIEWS_VIEWNAME = "viewname";
	public final static String SYSTEM_VIEWS_VIEWOWNER = "viewowner";
	public final static String SYSTEM_VIEWS_DEFINITION = "definition";	
	/**
	 * Function names carry no schema prefix, unlike the table and view names above, so they go
	 * into SQL exactly as written here.
	 */
	public final static String SYSTEM_FUNC_ARRAYOUT = "array_out";
	public final static String SYSTEM_FUNC_ENCODING_TO_CHAR = "sys_encoding_to_char";	
	public final static String SYSTEM_FUNC_GET_USERBYID = "sys_get_userbyid";
	public final static String SYSTEM_FUNC_VERSION = "version";
	public final static String SYSTEM_FUNC_OIDVECTOROUT = "oidvectorout";
	
	/**
	 * The three reserved schema names checked by isSystem. SYSTEMSCHEMAS_CATALOG repeats the text
	 * of SYSTEM_SCHEMAS, and isSystem compares against SYSTEM_SCHEMAS instead; the result is the
	 * same as long as both hold the same text.
	 */
	public final static String SYSTEMSCHEMAS_CATALOG = "info_schem";
	public final static String SYSTEMSCHEMAS_TOAST = "sys_toast";
	public final static String SYSTEMSCHEMAS_TEMP_1 = "sys_temp_1";
	
	/**
	 * Database names. SYSTEMDATABASE_TEMPLATE1 holds "SYSTEM", not "template1", so code matching a
	 * database name must use the constant's value rather than go by its field name.
	 */
	public final static String SYSTEMDATABASE_TEMPLATE0 = "template0";
	public final static String SYSTEMDATABASE_TEMPLATE1 = "SYSTEM";
	/**
	 * Upper bound on numeric length. MAX_NUMERIC_PRECISE is derived from it as 65535 - 3 = 65532,
	 * so changing this limit moves the precision limit by the same amount.
	 */
	public final static int MAX_NUMERIC_LENGTH=65535;
	public final static int MAX_NUMERIC_PRECISE=MAX_NUMERIC_LENGTH-3; 
	public final static int TYPEHEADLENGTH=4;//help the numeric type caculate the size

	/**
	 * Defaults for a new sequence. The maximum is Long.MAX_VALUE (9223372036854775807), so any
	 * long arithmetic that steps past it wraps to a negative value, as Java long addition does,
	 * unless it is checked.
	 */
	public static final long SEQUENCE_DEFAULT_LAST_VALUE   =     1;                                      // 1
	public static final long SEQUENCE_DEFAULT_MINIMUM_VALUE=     1;                                      // 1
	public static final long SEQUENCE_DEFAULT_MAXIMUM_VALUE=     Long.MAX_VALUE;
	public static final long SEQUENCE_DEFAULT_INCREMENT    =     1;                                      // 1
	public static final int SEQUENCE_DEFAULT_CACHE         =     1;                                      // 1
	
	/**
	 * Column names of a sequence's row. LAST_VALUE, INCREMENT_BY, MAX_VALUE, MIN_VALUE and
	 * CACHE_VALUE correspond to the defaults above; SEQUENCE_NAME and IS_CYCLED have no default
	 * constant.
	 */
	public static final String SEQUENCE_SEQUENCE_NAME      = "sequence_name";
	public static final String SEQUENCE_LAST_VALUE         = "last_value";
	public static final String SEQUENCE_INCREMENT_BY       = "increment_by";
	public static final String SEQUENCE_MAX_VALUE          = "max_value";
	public static final String SEQUENCE_MIN_VALUE          = "min_value";
	public static final String SEQUENCE_CACHE_VALUE        = "cache_value";
	public static final String SEQUENCE_IS_CYCLED          = "is_cycled";

	/**
	 * Settings and monitoring views, qualified with the same prefix. For example, SYSTEM_SESSION
	 * evaluates to "info_schem.v_sys_sessions" and SYSTEM_DEADLOCKS to
	 * "info_schem.v_sys_deadlock".
	 */
	public final static String SYSTEM_SETTING = SYSTEM_SCHEMAS + ".sys_settings";
	public final static String SYSTEM_SESSION = SYSTEM_SCHEMAS + ".v_sys_sessions";
	public final static String SYSTEM_STORAGE_STATS = SYSTEM_SCHEMAS + ".v_storage_stats";
	public final static String SYSTEM_BUFFER_STATS = SYSTEM_SCHEMAS + ".v_buffer_stats";
	public final static String SYSTEM_DEADLOCKS = SYSTEM_SCHEMAS + ".v_sys_deadlock";
	public final static String SYSTEM_TOP_COST_SQLS = SYSTEM_SCHEMAS + ".v_sys_top_cost_sqls";

	/**
	 * Returns true only for an exact, case-sensitive match with one of the three reserved schema
	 * names, so "INFO_SCHEM" or a name with surrounding spaces gives false. A null argument gives
	 * false instead of throwing. Example: isSystem("sys_toast") is true, isSystem("public") is
	 * false.
	 */
	public static boolean isSystem(String database){
		if(database==null) return false;
		if(database.equals(SYSTEM_SCHEMAS)||
				database.equals(SYSTEMSCHEMAS_TOAST)||
				database.equals(SYSTEMSCHEMAS_TEMP_1))
			return true;
		return false;
	}
	
}
