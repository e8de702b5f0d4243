// Stand-in for the app's backend, which cannot be had: it answers each path the app calls with
// the keys its caller reads, from a PostgreSQL database seeded by seed.sql at every start, and
// mounts a real Parse Server at /parse/ on the same database for the app's push installations.
// Settings: PORT (default 8080), DATABASE_URL, PARSE_MASTER_KEY.
'use strict';

const fs = require('fs');
const path = require('path');
const express = require('express');
const { Pool } = require('pg');
const { ParseServer } = require('parse-server');

const PORT = Number(process.env.PORT || 8080);
const DATABASE_URL = process.env.DATABASE_URL || 'postgres://lagarata:lagarata@127.0.0.1:5432/lagarata';
const pool = new Pool({ connectionString: DATABASE_URL });

// Runs a query; image paths (/img/...) in the rows become URLs of this server
async function rows(req, sql, params = []) {
  const base = `${req.protocol}://${req.get('host')}`;
  return (await pool.query(sql, params)).rows.map((row) => {
    for (const key of Object.keys(row)) {
      if (typeof row[key] === 'string' && row[key].startsWith('/img/')) row[key] = base + row[key];
    }
    return row;
  });
}

const AD_COLUMNS = `id::text AS "Id", name AS "Name", company AS "Company", type AS "Type",
  appears_in_csv AS "AppearsIn_CSV", image_link AS "ImageLink", detail_link AS "DetailLink",
  start_date::text AS "StartDate", end_date::text AS "EndDate", entered_date::text AS "EnteredDate"`;
// Ads of a type shown today in a location named by their comma-separated list
const ADS_FOR = `SELECT ${AD_COLUMNS} FROM ads WHERE type = $1
  AND $2 = ANY (string_to_array(appears_in_csv, ','))
  AND CURRENT_DATE BETWEEN start_date AND end_date ORDER BY id`;

const app = express();
app.use('/BSN', express.urlencoded({ extended: false }));

app.get('/apps/lagarata/api/sports/', async (req, res) => {
  const records = await rows(req, 'SELECT srowid::text AS "SROWID", sportname AS "SPORTNAME" FROM sports ORDER BY srowid');
  res.json({ success: 1, records });
});

app.get('/apps/lagarata/api/news2/', async (req, res) => {
  const sport = req.query.sport || null;
  const news = await rows(req, `SELECT 'newsitem' AS type, n.nid AS "NID", n.titulo AS "TITULO",
      to_char(n.fecha, 'DD/MM/YYYY') AS "FECHA", n.contenido AS "CONTENIDO", n.fotopath AS "FOTOPATH",
      n.publicado_por AS "PUBLICADO_POR", s.sportname AS "SPORTNAME", n.youtubecode AS "YOUTUBECODE",
      (SELECT count(*) FROM comments c WHERE c.nid = n.nid)::text AS "Comments", time_str(n.fecha) AS "timeStr"
    FROM news n JOIN sports s ON s.srowid = n.sport_id
    WHERE $1::integer IS NULL OR n.sport_id = $1::integer ORDER BY n.fecha DESC, n.nid DESC`, [sport]);
  const promos = await rows(req, `SELECT 'promo' AS type, * FROM (${ADS_FOR}) a`, ['Promo', 'Noticias']);
  // Promos stand after the first news item
  news.splice(Math.min(1, news.length), 0, ...promos);
  res.json({ success: 1, records: news });
});

app.get('/apps/lagarata/api/news2/comments/', async (req, res) => {
  const records = await rows(req, `SELECT c.ncid AS "NCID", c.comment AS "Comment", u.displayname AS "DISPLAYNAME",
      to_char(c.posteddate, 'YYYY-MM-DD HH24:MI:SS') AS "POSTEDDATE", u.avatar AS "AVATAR",
      time_str(c.posteddate::date) AS "timeStr"
    FROM comments c JOIN users u ON u.id = c.user_id WHERE c.nid = $1 ORDER BY c.posteddate, c.ncid`, [req.query.NID]);
  res.json({ success: 1, records });
});

app.post('/BSN/NEWSCOMMENT_CREATE.php', async (req, res) => {
  const { COMMENT, USERID, NID } = req.body;
  const inserted = await rows(req, `INSERT INTO comments (nid, user_id, comment)
    SELECT n.nid, u.id, $3 FROM news n, users u WHERE n.nid = $1 AND u.id = $2 RETURNING ncid`, [NID, USERID, COMMENT]);
  if (inserted.length === 0) return res.json({ success: 0, message: 'Usuario o noticia no existe' });
  res.json({ success: 1, identity: String(inserted[0].ncid) });
});

const USER_COLUMNS = 'id::text AS "ID", displayname AS "DISPLAYNAME", avatar AS "AVATAR", email AS "EMAIL"';

app.post('/BSN/LOGIN_READ_WHERE.php', async (req, res) => {
  const found = await rows(req, `SELECT ${USER_COLUMNS} FROM users WHERE email = $1 AND password = $2 ORDER BY id LIMIT 1`,
    [req.body.EMAIL, req.body.PASSWORD]);
  if (found.length === 0) return res.json({ success: 0, message: 'Usuario o contraseña incorrectos' });
  res.json({ success: 1, ...found[0] });
});

app.post('/BSN/REGISTERUSER_CREATE.php', async (req, res) => {
  const { DISPLAYNAME, EMAIL, PASSWORD, PROMOS } = req.body;
  const created = await rows(req, `INSERT INTO users (displayname, email, password, promos) VALUES ($1, $2, $3, $4)
    ON CONFLICT (email) DO NOTHING RETURNING ${USER_COLUMNS}`, [DISPLAYNAME, EMAIL, PASSWORD, PROMOS]);
  if (created.length === 0) return res.json({ success: 0, message: 'El email ya está registrado' });
  res.json({ success: 1, identity: created[0].ID, ...created[0] });
});

app.get('/BSN/TEAMPOSITIONS_READ.php', async (req, res) => {
  const records = await rows(req, `SELECT tpid::text AS "TPID", equipo AS "EQUIPO", ganados::text AS "GANADOS",
    perdidos::text AS "PERDIDOS", logo AS "LOGO", seccion AS "SECCION" FROM team_positions ORDER BY seccion, ganados DESC`);
  res.json({ success: 1, records });
});

app.get('/BSN/TEMASDIARIOS_READ_WHERE.php', async (req, res) => {
  if (req.query.WHERE !== 'today') return res.json({ success: 0, message: 'Filtro no soportado' });
  const records = await rows(req, `SELECT temasid::text AS "TEMASID", tema AS "TEMA", fecha::text AS "FECHA"
    FROM temas WHERE fecha = CURRENT_DATE ORDER BY temasid`);
  res.json({ success: 1, records });
});

app.get('/BSN/TIMEMACHINE_READ_WHERE.php', async (req, res) => {
  const records = await rows(req, `SELECT tmrowid::text AS "TMROWID", nombrede AS "NOMBREDE", fotode AS "FOTODE",
      likede::text AS "LIKEDE", nombrecontra AS "NOMBRECONTRA", fotocontra AS "FOTOCONTRA",
      likecontra::text AS "LIKECONTRA", fechaactivo::text AS "FECHAACTIVO", pregunta AS "PREGUNTA"
    FROM polls WHERE fechaactivo <= CURRENT_DATE ORDER BY fechaactivo DESC, tmrowid`);
  res.json({ success: 1, records });
});

app.post('/BSN/TIMEMACHINE_UPDATE.php', async (req, res) => {
  const column = { DE: 'likede', CONTRA: 'likecontra' }[req.body.WHOTOLIKE];
  if (!column) return res.json({ success: 0 });
  const result = await pool.query(`UPDATE polls SET ${column} = ${column} + 1 WHERE tmrowid = $1`, [req.body.TID]);
  res.json({ success: result.rowCount === 1 ? 1 : 0 });
});

app.get('/apps/lagarata/api/promo/promos.php', async (req, res) => {
  const count = Number.parseInt(req.query.count, 10) || 1;
  const promotions = await rows(req, `${ADS_FOR} LIMIT $3`, [req.query.type, req.query.for, count]);
  res.json({ success: true, promotions });
});

// A game with its score, the sum of its periods (empty before the game)
const GAME_SELECT = `SELECT g.*, (SELECT sum(v_points)::text FROM game_periods p WHERE p.gcode = g.gcode) AS v_score,
  (SELECT sum(h_points)::text FROM game_periods p WHERE p.gcode = g.gcode) AS h_score FROM games g`;

app.get('/apps/lagarata/api/games/index.php', async (req, res) => {
  const games = await rows(req, `SELECT gcode AS "gCode", v_team_logo AS "vTeamLogo", v_team_name AS "vTeamName",
      coalesce(v_score, '') AS "vScore", h_team_logo AS "hTeamLogo", h_team_name AS "hTeamName",
      coalesce(h_score, '') AS "hScore", status1 AS "gDisplayStatus1", status2 AS "gDisplayStatus2",
      status3 AS "gDisplayStatus3", color1 AS "gSetupColor1", color2 AS "gSetupColor2", color3 AS "gSetupColor3",
      gcode AS "gDetails"
    FROM (${GAME_SELECT}) g WHERE game_date = to_date($1, 'YYYYMMDD') ORDER BY gcode`, [req.query.period]);
  res.json({ success: 1, message: games.length ? '' : 'No hay juegos', games });
});

function escapeHtml(value) {
  return String(value).replace(/[&<>"]/g, (c) => ({ '&': '&amp;', '<': '&lt;', '>': '&gt;', '"': '&quot;' }[c]));
}

function table(header, body) {
  const row = (cells, tag) => `<tr>${cells.map((c) => `<${tag}>${escapeHtml(c)}</${tag}>`).join('')}</tr>`;
  return `<table>${row(header, 'th')}${body.map((cells) => row(cells, 'td')).join('')}</table>`;
}

// Period by period table of one game, with the totals last
async function periodsTable(req, game) {
  const periods = await rows(req, 'SELECT * FROM game_periods WHERE gcode = $1 ORDER BY period', [game.gcode]);
  return table(['Equipo', ...periods.map((p) => p.period), 'T'], [
    [game.v_team_name, ...periods.map((p) => p.v_points), game.v_score || ''],
    [game.h_team_name, ...periods.map((p) => p.h_points), game.h_score || ''],
  ]);
}

async function boxScore(req, gcode, side) {
  const lines = await rows(req, 'SELECT * FROM player_lines WHERE gcode = $1 AND side = $2 ORDER BY points DESC', [gcode, side]);
  return table(['Jugador', 'PTS', 'REB', 'AST'], lines.map((l) => [l.player, l.points, l.rebounds, l.assists]));
}

app.get('/apps/lagarata/api/games/scores/score_details.php', async (req, res) => {
  const [game] = await rows(req, `${GAME_SELECT} WHERE g.gcode = $1`, [req.query.gamecode]);
  if (!game) return res.json({ status: '0', message: 'Juego no encontrado' });
  res.json({
    status: '1', message: '',
    vTeamName: game.v_team_name, vScore: game.v_score || '', hTeamName: game.h_team_name, hScore: game.h_score || '',
    scoreboard_html: await periodsTable(req, game),
    boxscore_vteam_html: await boxScore(req, game.gcode, 'v'),
    boxscore_hteam_html: await boxScore(req, game.gcode, 'h'),
  });
});

app.get('/BSN/scores/mlb_innings.php', async (req, res) => {
  const [game] = await rows(req, `${GAME_SELECT} WHERE g.gcode = $1 AND g.sport = $2
    AND ($3 = '' OR g.game_date = to_date($3, 'YYYYMMDD'))`, [req.query.gamecode, req.query.sport, req.query.period || '']);
  if (!game) return res.json({ success: 0, error_code: '404', error_msg: 'Juego no encontrado' });
  if (!game.v_score) return res.json({ success: 0, error_code: '204', error_msg: 'El juego no ha comenzado' });
  res.json({ success: 1, html: await periodsTable(req, game) });
});

app.use((err, req, res, next) => {
  console.error(err);
  res.status(500).json({ success: 0, message: err.message });
});

async function main() {
  await pool.query(fs.readFileSync(path.join(__dirname, 'seed.sql'), 'utf8'));
  const parseServer = new ParseServer({
    databaseURI: DATABASE_URL,
    appId: 'lagarata',
    clientKey: 'lagarata-client',
    masterKey: process.env.PARSE_MASTER_KEY || 'lagarata-master',
    serverURL: `http://127.0.0.1:${PORT}/parse`,
  });
  await parseServer.start();
  app.use('/parse', parseServer.app);
  app.listen(PORT, '127.0.0.1', () => console.log(`backend stand-in on http://127.0.0.1:${PORT}`));
}

main().catch((err) => {
  console.error(err);
  process.exit(1);
});
