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

-- Host item master, as far as this module's screens read it.
CREATE TABLE IF NOT EXISTS item (
    itemid varchar(20) NOT NULL,
    itemdesc varchar(100),
    CONSTRAINT pk_item PRIMARY KEY (itemid)
);

-- Components of a work-order package item and each one's share (percent) of its price.
CREATE TABLE IF NOT EXISTS itemwod (
    woitemid varchar(20) NOT NULL,
    woditemid varchar(20) NOT NULL,
    woitemprc numeric(9,2),
    CONSTRAINT pk_itemwod PRIMARY KEY (woitemid, woditemid)
);

CREATE OR REPLACE FUNCTION spitemwo_remove(p_woitemid varchar) RETURNS void AS $$
BEGIN
    DELETE FROM itemwod WHERE woitemid = p_woitemid;
END;
$$ LANGUAGE plpgsql;

-- Voiding takes a package out of use; the sale reads itemwod without a void mark, so its rows go.
CREATE OR REPLACE FUNCTION spitemwo_void(p_woitemid varchar) RETURNS void AS $$
BEGIN
    DELETE FROM itemwod WHERE woitemid = p_woitemid;
END;
$$ LANGUAGE plpgsql;
