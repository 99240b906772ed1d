-- 程式查詢的資料表 (PostgreSQL)
CREATE TABLE IF NOT EXISTS mytest (
  id SERIAL PRIMARY KEY,
  name VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS device_center_link (
  device_id VARCHAR(32) PRIMARY KEY,
  center_id VARCHAR(32)
);

CREATE TABLE IF NOT EXISTS system_parameter (
  name VARCHAR(64) NOT NULL,
  value VARCHAR(256),
  description VARCHAR(256)
);
