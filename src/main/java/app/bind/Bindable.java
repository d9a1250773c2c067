/*
 * Declares a value that has a string key and can bind itself into a SqliteStatement.
 */
package app.bind;

import sqlite.SqliteStatement;

public interface Bindable {
  String getKey();
  void bind(SqliteStatement statement);
}
