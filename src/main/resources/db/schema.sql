-- The module's database: every table, function and look-up row the code names. Loading it again is harmless.

CREATE TABLE IF NOT EXISTS carbrand (
    cbrandid varchar(20) NOT NULL,
    cbrandname varchar(100) NOT NULL,
    CONSTRAINT pk_carbrand PRIMARY KEY (cbrandid)
);

-- NULL removes every brand, an id only that brand.
CREATE OR REPLACE FUNCTION spcarbrand_reset(p_cbrandid varchar) RETURNS void AS $$
BEGIN
    DELETE FROM carbrand WHERE p_cbrandid IS NULL OR cbrandid = p_cbrandid;
END;
$$ LANGUAGE plpgsql;

-- Document numbers: prefix and last number of each numbering code.
CREATE TABLE IF NOT EXISTS transno (
    transcode varchar(20) NOT NULL,
    prefix varchar(10) NOT NULL DEFAULT '',
    lastno integer NOT NULL DEFAULT 0,
    CONSTRAINT pk_transno PRIMARY KEY (transcode)
);
INSERT INTO transno (transcode, prefix) VALUES ('CARMODEL', 'CM') ON CONFLICT DO NOTHING;

CREATE TABLE IF NOT EXISTS carmodel (
    cmodelid varchar(20) NOT NULL,
    cbrandid varchar(20) NOT NULL,
    cmodelno varchar(20),
    cmodelname varchar(100) NOT NULL,
    CONSTRAINT pk_carmodel PRIMARY KEY (cmodelid)
);

-- NULL removes every model, an id only that model.
CREATE OR REPLACE FUNCTION spcarmodel_reset(p_cmodelid varchar) RETURNS void AS $$
BEGIN
    DELETE FROM carmodel WHERE p_cmodelid IS NULL OR cmodelid = p_cmodelid;
END;
$$ LANGUAGE plpgsql;

-- Working-time designs (TimeTrans): the schedule and its slots.
CREATE TABLE IF NOT EXISTS mtime (
    timename varchar(16) NOT NULL,
    timestart time,
    timeend time,
    duration numeric(8,2),
    desctime varchar(100),
    CONSTRAINT pk_mtime PRIMARY KEY (timename)
);
CREATE TABLE IF NOT EXISTS dtime (
    timename varchar(16) NOT NULL,
    timeno integer NOT NULL,
    timedetail time,
    timedesc varchar(16),
    CONSTRAINT pk_dtime PRIMARY KEY (timename, timeno),
    CONSTRAINT fk_dtime_mtime FOREIGN KEY (timename) REFERENCES mtime (timename) ON UPDATE CASCADE
);
INSERT INTO transno (transcode, prefix) VALUES ('TIMEAPP', 'TM') ON CONFLICT DO NOTHING;

-- The whole day in 5-minute slots, for appointments outside a design.
CREATE TABLE IF NOT EXISTS time (
    timeno integer NOT NULL,
    timedetail time,
    timedesc varchar(16),
    CONSTRAINT pk_time PRIMARY KEY (timeno)
);
INSERT INTO time (timeno, timedetail, timedesc)
    SELECT n + 1, time '00:00' + n * interval '5 minutes', to_char(time '00:00' + n * interval '5 minutes', 'HH24:MI')
    FROM generate_series(0, 287) n ON CONFLICT DO NOTHING;

-- After a design is saved: its rows are already written by the save, nothing more is kept.
CREATE OR REPLACE FUNCTION sptimedesigner_new(p_timename varchar) RETURNS void AS $$
BEGIN
END;
$$ LANGUAGE plpgsql;

-- Voiding a design takes its slots away; the design stays, to be processed again.
CREATE OR REPLACE FUNCTION sptimedesigner_void(p_timename varchar) RETURNS void AS $$
BEGIN
    DELETE FROM dtime WHERE timename = p_timename;
END;
$$ LANGUAGE plpgsql;

-- Removes a design and its slots.
CREATE OR REPLACE FUNCTION sptimedesigner_remove(p_timename varchar) RETURNS void AS $$
BEGIN
    DELETE FROM dtime WHERE timename = p_timename;
    DELETE FROM mtime WHERE timename = p_timename;
END;
$$ LANGUAGE plpgsql;
