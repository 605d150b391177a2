package com.dalrito.sdk.util;

/**
 * Builds a WHERE clause over numeric columns. Only numbers are written into the text, so no value can
 * change the statement.
 */
public class QueryBuilder
{
   private final StringBuilder clause = new StringBuilder();

   private QueryBuilder()
   {
   }

   public static QueryBuilder create()
   {
      return new QueryBuilder();
   }

   /**
    * The column name is written as given, so it must come from code, not from data.
    */
   public static String whereEquals(String column, long value)
   {
      return create().equal(column, value).toString();
   }

   public QueryBuilder equal(String column, long value)
   {
      // No separator is added. Call and() between conditions: equal("di",2).and().atMost("mt",500)
      // gives "di=2 AND mt<=500".
      clause.append(column).append('=').append(value);
      return this;
   }

   public QueryBuilder atMost(String column, long value)
   {
      clause.append(column).append("<=").append(value);
      return this;
   }

   public QueryBuilder and()
   {
      clause.append(" AND ");
      return this;
   }

   @Override
   public String toString()
   {
      return clause.toString();
   }
}
